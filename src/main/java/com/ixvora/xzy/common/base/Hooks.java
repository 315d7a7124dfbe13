package com.ixvora.xzy.common.base;

/**
 * The screens implement each base hook under one of several names (initView, initViews,
 * findViews...). The base tries a hook's names in turn and calls the first one the screen
 * overrides; each base body only marks its name as not overridden.
 */
final class Hooks {
    private int trying;
    private boolean skipped;

    /** Calls the first of the names of {@code group} (a bit) that the screen overrides. */
    void first(int group, Runnable... names) {
        // Calls can nest when a hook body starts another group, so the outer group is restored in
        // finally.
        int outer = trying;
        trying = group;
        try {
            for (Runnable name : names) {
                skipped = false;
                name.run();
                // A name that ran without reaching its base body counts as overridden, and no
                // further names run. If none is overridden, nothing runs.
                if (!skipped) {
                    break;
                }
            }
        } finally {
            trying = outer;
            skipped = false;
        }
    }

    /**
     * The base body of a name of {@code groups}: while one of them is tried it marks itself as not
     * overridden; called from elsewhere it hands on to {@code group}, the whole hook.
     */
    void base(int groups, Runnable group) {
        if ((trying & groups) != 0) {
            skipped = true;
        } else {
            group.run();
        }
    }
}
