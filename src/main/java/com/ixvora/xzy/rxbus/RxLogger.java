package com.ixvora.xzy.rxbus;

/**
 * Forwards each Logger call to the static methods of com.ixvora.xzy.rxbus.Logger, keeping message
 * and args unchanged.
 */
public class RxLogger implements Logger {
    @Override
    public void debug(Object type) {
        com.ixvora.xzy.rxbus.Logger.d(type);
    }

    @Override
    public void error(String message, Object... args) {
        com.ixvora.xzy.rxbus.Logger.e(message, args);
    }

    @Override
    public void info(String message, Object... args) {
        com.ixvora.xzy.rxbus.Logger.g(message, args);
    }

    @Override
    public void verbose(String message, Object... args) {
        com.ixvora.xzy.rxbus.Logger.l(message, args);
    }

    @Override
    public void warning(String message, Object... args) {
        com.ixvora.xzy.rxbus.Logger.m(message, args);
    }

    @Override
    public void debug(String message, Object... args) {
        com.ixvora.xzy.rxbus.Logger.d(message, args);
    }

    @Override
    public void error(Throwable throwable, String message, Object... args) {
        com.ixvora.xzy.rxbus.Logger.e(throwable, message, args);
    }
}
