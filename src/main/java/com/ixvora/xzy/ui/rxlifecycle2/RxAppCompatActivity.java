package com.ixvora.xzy.ui.rxlifecycle2;

import android.support.annotation.CallSuper;
import android.support.v7.app.AppCompatActivity;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

/**
 * An AppCompatActivity that reports its end to rxlifecycle2, so a stream can be bound to end with
 * it: {@code observable.compose(this.<T>bindUntilEvent(ActivityEvent.DESTROY))}.
 */
public abstract class RxAppCompatActivity extends AppCompatActivity {
    /**
     * BehaviorSubject replays the last event to streams bound after it.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /** Ends the stream it is composed into when this activity reaches {@code event}. */
    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        // This class emits only DESTROY, so a stream bound to any other event does not end through
        // it.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        // Sent before super.onDestroy, so bound streams end while the activity is still intact.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
