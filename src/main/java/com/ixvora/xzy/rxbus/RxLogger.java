/*
 * Implements the Logger contract by delegating every level to a static logging facade, so callers
 * depend only on the interface and not on the logging library itself.
 */
package com.ixvora.xzy.rxbus;

/**
 * Forwards each Logger call to the static methods of com.orhanobut.logger.Logger, keeping message
 * and args unchanged.
 */
public class RxLogger implements Logger {
    @Override
    public void debug(Object type) {
        // The object overload passes the value itself to the facade rather than a message string.
        com.orhanobut.logger.Logger.d(type);
    }

    @Override
    public void error(String message, Object... args) {
        com.orhanobut.logger.Logger.e(message, args);
    }

    @Override
    public void info(String message, Object... args) {
        com.orhanobut.logger.Logger.i(message, args);
    }

    @Override
    public void verbose(String message, Object... args) {
        com.orhanobut.logger.Logger.v(message, args);
    }

    @Override
    public void warning(String message, Object... args) {
        com.orhanobut.logger.Logger.w(message, args);
    }

    @Override
    public void debug(String message, Object... args) {
        com.orhanobut.logger.Logger.d(message, args);
    }

    @Override
    public void error(Throwable throwable, String message, Object... args) {
        // The throwable is handed over together with the message so both appear in the same log
        // entry.
        com.orhanobut.logger.Logger.e(throwable, message, args);
    }
}
