/*
 * Maps a delivery thread choice to an RxJava scheduler: MAIN to the Android main thread, any other
 * value, null too, to the io pool.
 */
package com.ixvora.xzy.rxbus;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 事件的触发线程
 */
public enum EventThread {
    MAIN,
    IO;

    public static Scheduler getScheduler(EventThread thread) {
        return thread == MAIN ? AndroidSchedulers.mainThread() : Schedulers.io();
    }
}
