/*
 * Pairs an action code from 1 to 3 with a dsbridge CompletionHandler for replying to JavaScript
 * and an optional string parameter.
 */
package net.ixlerex.zhsc.bean;

import wendu.dsbridge.CompletionHandler;


public class WebActionBean {
    public static final int EVENT_UPLOAD_ADDRESS = 1;
    public static final int EVENT_COLLECT_PAGE_START = 2;
    public static final int EVENT_COLLECT_PAGE_END = 3;


    public int eventType = -1;
    public CompletionHandler<String> mCompletionHandler;
    public String sParam;

    /**
     * sParam stays null with this constructor.
     */
    public WebActionBean(int pEventType, CompletionHandler<String> pCompletionHandler) {
        eventType = pEventType;
        mCompletionHandler = pCompletionHandler;
    }

    public WebActionBean(int pEventType, CompletionHandler<String> pCompletionHandler, String pSParam) {
        eventType = pEventType;
        mCompletionHandler = pCompletionHandler;
        sParam = pSParam;
    }
}
