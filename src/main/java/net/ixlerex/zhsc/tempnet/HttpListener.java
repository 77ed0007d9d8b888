/*
 * Callbacks for one request: fail gets an error message and success gets the body text.
 */
package net.ixlerex.zhsc.tempnet;

public interface HttpListener {
    void fail(String message);

    void success(String result);
}
