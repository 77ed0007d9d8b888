/*
 * Carries an event type, a page id, and optionally a JavaScript value and a completion handler for
 * passing a page event along.
 */
package net.ixlerex.zhsc.imageloder;

import wendu.dsbridge.CompletionHandler;

public class PagesEventBean {

    public static final int EVENT_LOCATION_DETAIL_CALLBACK = 4;

    public int eventType = -1;
    public String pagesId = "";
    public String jsValue = "";
    public CompletionHandler<String> mCompletionHandler;

    /**
     * Leaves jsValue as an empty string and mCompletionHandler null.
     */
    public PagesEventBean(int pEventType, String pPagesId) {
        eventType = pEventType;
        pagesId = pPagesId;
    }

    public PagesEventBean(int pEventType, String pPagesId, String pJsValue, CompletionHandler<String> handler) {
        eventType = pEventType;
        pagesId = pPagesId;
        jsValue = pJsValue;
        mCompletionHandler = handler;
    }

}
