/*
 * Carries one dsbridge CompletionHandler<String>, fixed at construction and kept in a public
 * field, to whoever receives this object.
 */
package net.ixlerex.zhsc.activity.facedetect;

import wendu.dsbridge.CompletionHandler;

public class FaceHandlerEventBean {
    public CompletionHandler<String> mHandler;

    public FaceHandlerEventBean(CompletionHandler<String> handler) {
        mHandler = handler;
    }
}
