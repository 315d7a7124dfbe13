package com.ixvora.xzy.common.base;

/**
 * Base of the screens with the app's title bar (ui/widget/PublicTitle, id public_title_fl, in the
 * screen's own layout); the screen looks it up and binds its back and right buttons itself.
 */
public abstract class BaseTitleActivity extends BaseActivity {
}
