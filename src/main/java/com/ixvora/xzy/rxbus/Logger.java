/*
 * Logging contract with one method per level; six of the seven take a format message plus
 * arguments, and one error variant also takes a Throwable.
 */
package com.ixvora.xzy.rxbus;

public interface Logger {
    void debug(Object type);
    void error(String message, Object... args);
    void error(Throwable throwable, String message, Object... args);
    void info(String message, Object... args);
    void verbose(String message, Object... args);
    void warning(String message, Object... args);
    void debug(String message, Object... args);
}
