/*
 * Callback contract whose single method receives a name string.
 */
package net.ixlerex.zhsc.webutils;

public interface WebViewJavaScriptFunction {

    void onJsFunctionCalled(String name);

}
