/*
 * Carries one page event: an event code, the id of the page it concerns, a string value and,
 * optionally, a dsbridge CompletionHandler for answering the JavaScript caller.
 */
package net.ixlerex.zhsc.bean;

import wendu.dsbridge.CompletionHandler;


public class ModelPagesEventBean {
    /**
     * The codes are distinct values from 0 to 7; EVENT_REFRESH_MESSAGE_PAGE is 7 even though it is
     * declared before 4.
     */
    public static final int EVENT_CLOSE_PAGE = 0;
    public static final int EVENT_REFRESH_PAGE = 1;
    public static final int EVENT_REFRESH_MINE_AVATAR = 2;
    public static final int EVENT_CALL_PHONE = 3;
    public static final int EVENT_REFRESH_MESSAGE_PAGE = 7;
    public static final int EVENT_LOCATION_DETAIL_CALLBACK = 4;
    public static final int EVENT_IMAGE_UPLOAD = 5;
    public static final int EVENT_RIGHT_TOP_SHOW = 6;

    public int eventType = -1;
    public String pagesId = "";
    public String jsValue = "";
    public CompletionHandler<String> mCompletionHandler;

    /**
     * The string fields default to empty, so the shorter constructors leave jsValue empty rather
     * than null; only the four-argument constructor sets mCompletionHandler.
     */
    public ModelPagesEventBean(int pEventType, String pPagesId) {
        eventType = pEventType;
        pagesId = pPagesId;
    }

    public ModelPagesEventBean(int pEventType, String pPagesId, String pJsValue) {
        eventType = pEventType;
        pagesId = pPagesId;
        jsValue = pJsValue;
    }

    public ModelPagesEventBean(int pEventType, String pPagesId, String pJsValue, CompletionHandler<String> pCompletionHandler) {
        eventType = pEventType;
        pagesId = pPagesId;
        jsValue = pJsValue;
        mCompletionHandler = pCompletionHandler;
    }
}
