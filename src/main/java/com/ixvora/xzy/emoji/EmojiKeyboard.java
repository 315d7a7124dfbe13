package com.ixvora.xzy.emoji;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Switches an input bar between the soft keyboard and the emoji panel: the emoji button opens the
 * panel in place of the keyboard (or the keyboard in place of the panel), a tap in the edit text
 * brings the keyboard back, and a back press closes an open panel. While switching, the content
 * above keeps its height so it does not jump.
 * Built as {@code EmojiKeyboard.with(activity, showSoftInput, resizeWindow).setEmojiLayout(panel)
 * .setContentView(content).setEditText(edit).setEmojiButton(button).build()}: showSoftInput opens
 * the keyboard once built, resizeWindow lets the activity's window shrink above the keyboard.
 */
public class EmojiKeyboard {
    private final Activity activity;
    private final InputMethodManager inputManager;
    private final boolean showSoftInputAtStart;
    private View emojiLayout;
    private View contentView;
    private EditText editText;
    private View emojiButton;
    private Runnable restoreContent;

    /**
     * With resizeWindow, the window's soft input mode is replaced by hidden-at-start plus
     * adjust-resize, so the window shrinks above the keyboard instead of being covered by it.
     */
    private EmojiKeyboard(Activity activity, boolean showSoftInputAtStart, boolean resizeWindow) {
        this.activity = activity;
        this.showSoftInputAtStart = showSoftInputAtStart;
        inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (resizeWindow) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public static EmojiKeyboard with(Activity activity, boolean showSoftInput, boolean resizeWindow) {
        return new EmojiKeyboard(activity, showSoftInput, resizeWindow);
    }

    public static EmojiKeyboard create(Activity activity, boolean showSoftInput, boolean resizeWindow) {
        return with(activity, showSoftInput, resizeWindow);
    }

    /** The emoji panel, hidden until the emoji button opens it. */
    public EmojiKeyboard setEmojiLayout(View emojiLayout) {
        this.emojiLayout = emojiLayout;
        return this;
    }

    public EmojiKeyboard setEmotionView(View emojiLayout) {
        return setEmojiLayout(emojiLayout);
    }

    public EmojiKeyboard bindEmojiLayout(View emojiLayout) {
        return setEmojiLayout(emojiLayout);
    }

    public EmojiKeyboard setEmotionLayout(View emojiLayout) {
        return setEmojiLayout(emojiLayout);
    }

    public EmojiKeyboard setEmojiView(View emojiLayout) {
        return setEmojiLayout(emojiLayout);
    }

    /** The content above the input bar (in a LinearLayout, with a weight). */
    public EmojiKeyboard setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public EmojiKeyboard bindToContent(View contentView) {
        return setContentView(contentView);
    }

    public EmojiKeyboard bindContainer(View contentView) {
        return setContentView(contentView);
    }

    public EmojiKeyboard bindContentView(View contentView) {
        return setContentView(contentView);
    }

    public EmojiKeyboard setEditText(EditText editText) {
        this.editText = editText;
        return this;
    }

    public EmojiKeyboard bindToEditText(EditText editText) {
        return setEditText(editText);
    }

    public EmojiKeyboard bindEditText(EditText editText) {
        return setEditText(editText);
    }

    public EmojiKeyboard setEmojiButton(View emojiButton) {
        this.emojiButton = emojiButton;
        return this;
    }

    public EmojiKeyboard bindToEmotionButton(View emojiButton) {
        return setEmojiButton(emojiButton);
    }

    public EmojiKeyboard bindEmojiButton(View emojiButton) {
        return setEmojiButton(emojiButton);
    }

    /**
     * The emoji layout, edit text and emoji button must all be set before build(), since each is
     * used here. The content view is first needed at the first switch.
     */
    public EmojiKeyboard build() {
        emojiLayout.setVisibility(View.GONE);
        editText.requestFocus();
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger lifting while the panel is open swaps it for the keyboard.
                // Returning false leaves the touch to the edit text, so focus and cursor placement
                // still work.
                if (event.getAction() == MotionEvent.ACTION_UP && isEmojiLayoutShown()) {
                    switchTo(false);
                }
                return false;
            }
        });
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTo(!isEmojiLayoutShown());
            }
        });
        if (showSoftInputAtStart) {
            // The keyboard request is posted to the edit text's queue rather than made during
            // build().
            editText.post(new Runnable() {
                @Override
                public void run() {
                    showSoftInput();
                }
            });
        }
        return this;
    }

    /** Shows the emoji panel in place of the keyboard, or the keyboard in place of the panel. */
    private void switchTo(boolean panel) {
        // The content view must sit in a LinearLayout, or this cast throws ClassCastException.
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // A restore still pending from a switch less than 200 ms ago runs now. Without it, the
        // pinned height and zero weight would be saved below as if they were the originals.
        if (restoreContent != null) {
            contentView.removeCallbacks(restoreContent);
            restoreContent.run();
        }
        final int height = lp.height;
        final float weight = lp.weight;
        // The content is pinned at its current pixel height with no weight, so it keeps its size
        // while the keyboard and panel trade places.
        lp.height = contentView.getHeight();
        lp.weight = 0f;
        contentView.requestLayout();
        if (panel) {
            hideSoftInput();
            emojiLayout.setVisibility(View.VISIBLE);
        } else {
            hideEmojiLayout(true);
        }
        restoreContent = new Runnable() {
            @Override
            public void run() {
                lp.height = height;
                lp.weight = weight;
                contentView.requestLayout();
                restoreContent = null;
            }
        };
        // After 200 ms the saved height and weight come back, letting the content fill the space
        // left by whichever of the two is now shown.
        contentView.postDelayed(restoreContent, 200);
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both answer false.
     */
    public boolean isEmojiLayoutShown() {
        return emojiLayout.getVisibility() == View.VISIBLE;
    }

    /** Hides the emoji panel, opening the keyboard instead when showSoftInput. */
    public void hideEmojiLayout(boolean showSoftInput) {
        emojiLayout.setVisibility(View.GONE);
        if (showSoftInput) {
            showSoftInput();
        }
    }

    public void showSoftInput() {
        editText.requestFocus();
        inputManager.showSoftInput(editText, 0);
    }

    public void hideSoftInput() {
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** For a back press: closes an open emoji panel and answers true, else answers false. */
    public boolean interceptBackPress() {
        if (isEmojiLayoutShown()) {
            // False keeps the keyboard closed, so a back press only closes the panel.
            hideEmojiLayout(false);
            return true;
        }
        return false;
    }

    public boolean consumeBackPress() {
        return interceptBackPress();
    }

    public boolean isShowing() {
        return interceptBackPress();
    }

    public boolean isPanelShowing() {
        return interceptBackPress();
    }
}
