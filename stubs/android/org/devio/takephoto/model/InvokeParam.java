package org.devio.takephoto.model;

import java.lang.reflect.Method;

/**
 * Stand-in for TakePhoto (not served here): a TakePhoto call held while its permissions are asked
 * for, so it can be made again once they are granted.
 */
public class InvokeParam {

    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
