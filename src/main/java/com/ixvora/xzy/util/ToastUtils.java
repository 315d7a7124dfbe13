/*
 * Shows short toasts on the Application context, which does not depend on any screen being alive.
 * Every text or resource variant ends in show(String), while showToastWithIcon builds its own
 * centred view.
 */
package com.ixvora.xzy.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvora.xzy.app.AMTApplication;

/**
 * Toast 工具类，使用 Application 的 context
 */
public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(AMTApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示字符串资源
     */
    public static void show(int resId) {
        // The id is resolved with the Application's resources; an id with no string throws
        // Resources.NotFoundException before any toast is made.
        show(AMTApplication.getInstance().getString(resId));
    }

    public static void showShort(String msg) {
        show(msg);
    }

    public static void showShort(int resId) {
        show(resId);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showText(String msg) {
        show(msg);
    }

    public static void showToastMessage(String msg) {
        show(msg);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showById(int resId) {
        show(resId);
    }

    public static void showShortRes(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    /**
     * 居中显示，文字上方带图标，iconSize 单位 dp
     */
    public static void showToastWithIcon(String msg, int iconRes, int iconSize) {
        AMTApplication app = AMTApplication.getInstance();
        LinearLayout layout = new LinearLayout(app);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // dp values go through ScreenUtils.dp2px, which uses the device display density.
        int padding = ScreenUtils.dp2px(15);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // An ARGB color of black with alpha 0xCC, about 80% opaque, drawn under 8dp rounded
        // corners.
        background.setColor(0xCC000000);
        background.setCornerRadius(ScreenUtils.dp2px(8));
        layout.setBackground(background);

        ImageView icon = new ImageView(app);
        icon.setImageResource(iconRes);
        int size = ScreenUtils.dp2px(iconSize);
        // iconSize is converted to pixels and used for both width and height, so the icon is
        // square; the text below keeps the layout's default wrap size.
        layout.addView(icon, new LinearLayout.LayoutParams(size, size));

        TextView text = new TextView(app);
        text.setTextColor(Color.WHITE);
        text.setText(msg);
        text.setPadding(0, ScreenUtils.dp2px(8), 0, 0);
        layout.addView(text);

        // A Toast made with new has no view of its own, so setView must come before show.
        Toast toast = new Toast(app);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
