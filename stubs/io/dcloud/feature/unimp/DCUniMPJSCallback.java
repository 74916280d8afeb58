package io.dcloud.feature.unimp;

import java.util.function.Consumer;

/**
 * Stand-in for DCloud's uniMP SDK (not served by a reachable registry): the reply to one
 * mini-program event. invoke answers once and releases the JS callback; invokeAndKeepAlive keeps
 * it for further answers.
 */
public class DCUniMPJSCallback {

    private Consumer<Object> jsCallback;

    /**
     * @param jsCallback the mini-program side that receives the answers
     */
    public DCUniMPJSCallback(Consumer<Object> jsCallback) {
        this.jsCallback = jsCallback;
    }

    public void invoke(Object data) {
        invokeAndKeepAlive(data);
        jsCallback = null;
    }

    public void invokeAndKeepAlive(Object data) {
        if (jsCallback != null)
            jsCallback.accept(data);
    }
}
