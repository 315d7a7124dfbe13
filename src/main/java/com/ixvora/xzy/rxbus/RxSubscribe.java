/*
 * Method annotation kept at runtime, so it can be read by reflection, giving a handler's event
 * code (default -1), delivery thread (default IO) and sticky flag.
 */
package com.ixvora.xzy.rxbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface RxSubscribe {
    /**
     * 事件id
     */
    int code() default -1;

    /**
     * 触发线程 默认为 "IO"
     */
    EventThread observeOnThread() default EventThread.IO;

    /**
     * 是否粘性
     */
    boolean isSticky() default false;
}
