/*
 * Keeps a process-wide registry of open activities in a stack so other code can find, count or
 * finish them by class. Activities are registered with push, which creates the stack on first use,
 * and unregistered with remove. Every other instance method reads the stack field without creating
 * it, so push must have run at least once before they are called. The finish methods call finish()
 * on each matching activity and drop it from the stack, and exitApp finishes everything before
 * ending the process.
 */
package com.ixvora.xzy.util;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {
    private Stack<AppCompatActivity> activityStack;

    /**
     * Holder idiom: the JVM initializes INSTANCE once, on the first getInstance call, without
     * explicit locking.
     */
    private static class InstanceHolder {
        static final ActivityStack INSTANCE = new ActivityStack();
    }

    private void removeAndFinish(AppCompatActivity appCompatActivity) {
        if (appCompatActivity != null && this.activityStack.contains(appCompatActivity)) {
            this.activityStack.remove(appCompatActivity);
            appCompatActivity.finish();
        }
    }

    public static ActivityStack getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Asks the system for only the most recent task and compares the class name of its top
     * activity with cls.
     */
    public static boolean isTopActivity(Context context, Class cls) {
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getClassName().equals
                (cls.getName());
    }

    public void push(AppCompatActivity appCompatActivity) {
        if (this.activityStack == null) {
            this.activityStack = new Stack();
        }
        this.activityStack.add(appCompatActivity);
    }

    public void exitApp() {
        try {
            // finishAll calls finish on each activity and empties the stack, then System.exit(0)
            // ends the process.
            finishAll();
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishOthers(Class<? extends AppCompatActivity> cls) {
        // Matches are gathered into a side stack and removed after the loop, since removing during
        // iteration would throw ConcurrentModificationException; only the exact class cls is kept,
        // so subclasses of it are finished too.
        Stack stack = new Stack();
        Iterator it = this.activityStack.iterator();
        while (it.hasNext()) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) it.next();
            if (!appCompatActivity.getClass().equals(cls)) {
                stack.add(appCompatActivity);
                appCompatActivity.finish();
            }
        }
        this.activityStack.removeAll(stack);
    }

    public boolean hasActivity(Class<? extends AppCompatActivity> cls) {
        AppCompatActivity appCompatActivity = null;
        // The loop scans the whole stack instead of stopping at the first match; the result only
        // says whether any entry has exactly this class.
        Iterator it = this.activityStack.iterator();
        while (it.hasNext()) {
            AppCompatActivity candidate = (AppCompatActivity) it.next();
            if (candidate.getClass().equals(cls)) {
                appCompatActivity = candidate;
            }
        }
        if (appCompatActivity != null) {
            return true;
        }
        return false;
    }

    public void finishActivity(Class<? extends AppCompatActivity> cls) {
        AppCompatActivity appCompatActivity = null;
        // The loop keeps overwriting the match, so when several instances of cls are open, only
        // the one pushed last is finished.
        Iterator it = this.activityStack.iterator();
        while (it.hasNext()) {
            AppCompatActivity candidate = (AppCompatActivity) it.next();
            if (candidate.getClass().equals(cls)) {
                appCompatActivity = candidate;
            }
        }
        removeAndFinish(appCompatActivity);
    }

    public void finishAll() {
        // Walks from the bottom (oldest) upward, finishing each non-null entry, then empties the
        // stack in one step.
        int size = this.activityStack.size();
        for (int i = 0; i < size; i++) {
            if (this.activityStack.get(i) != null) {
                ((AppCompatActivity) this.activityStack.get(i)).finish();
            }
        }
        this.activityStack.clear();
    }

    /**
     * Unlike finishActivity, this returns the first match from the bottom, which is the oldest
     * instance, or null if there is none.
     */
    public <T extends AppCompatActivity> T getActivity(Class<T> cls) {
        Iterator it = this.activityStack.iterator();
        while (it.hasNext()) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) it.next();
            if (appCompatActivity.getClass().equals(cls)) {
                return (T)appCompatActivity;
            }
        }
        return null;
    }

    /**
     * peek throws EmptyStackException when no activity is registered.
     */
    public AppCompatActivity currentActivity() {
        return (AppCompatActivity) this.activityStack.peek();
    }

    /**
     * Drops only the first equal entry and does not finish the activity.
     */
    public void remove(AppCompatActivity appCompatActivity) {
        if (appCompatActivity != null) {
            this.activityStack.remove(appCompatActivity);
        }
    }

    private ActivityStack() {
    }
}
