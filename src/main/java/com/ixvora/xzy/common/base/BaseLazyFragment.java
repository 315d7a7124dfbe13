package com.ixvora.xzy.common.base;

/**
 * A fragment that loads its data only when it is shown (a page of a ViewPager), not when it is
 * made. Its hooks, under the names the fragments use:
 * shown (lazyLoad, onVisibleLoad, onVisible) each time the page is switched to once its view
 * exists; hidden (onInvisible) when switched away from; shown again (onResumeLoad, onVisibleAgain,
 * onResumeVisible, onVisible) when the fragment resumes while it is the page shown. The page shown
 * at start is first shown by that resume, with a load still owed.
 */
public abstract class BaseLazyFragment extends BaseFragment {
    private static final int SHOWN = 1, HIDDEN = 2, SHOWN_AGAIN = 4;
    private final Hooks hooks = new Hooks();

    /** Whether the page is shown; kept by the fragments. */
    protected boolean isVisible, isVisibleToUser, visibleToUser;
    /**
     * A load is still owed to the page; true until its first show. A switch to the page clears them
     * before its shown hook loads; the fragments clear them when they load on resume.
     */
    protected boolean isFirstLoad = true, needReload = true, needRefresh = true, pendingLoad = true;

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (getView() == null) {
            return;
        }
        if (visible) {
            isFirstLoad = needReload = needRefresh = pendingLoad = false;
            shown();
        } else {
            hidden();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            shownAgain();
        }
    }

    private void shown() {
        hooks.first(SHOWN, this::lazyLoad, this::onVisibleLoad, this::onVisible);
    }
    protected void lazyLoad() { hooks.base(SHOWN, this::shown); }
    protected void onVisibleLoad() { hooks.base(SHOWN, this::shown); }

    private void hidden() {
        hooks.first(HIDDEN, this::onInvisible);
    }
    protected void onInvisible() { hooks.base(HIDDEN, this::hidden); }

    private void shownAgain() {
        hooks.first(SHOWN_AGAIN, this::onResumeLoad, this::onVisibleAgain, this::onResumeVisible, this::onVisible);
    }
    protected void onResumeLoad() { hooks.base(SHOWN_AGAIN, this::shownAgain); }
    protected void onVisibleAgain() { hooks.base(SHOWN_AGAIN, this::shownAgain); }
    protected void onResumeVisible() { hooks.base(SHOWN_AGAIN, this::shownAgain); }
    protected void onVisible() { hooks.base(SHOWN | SHOWN_AGAIN, this::shown); }
}
