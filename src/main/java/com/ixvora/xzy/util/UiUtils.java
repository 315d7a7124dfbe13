/*
 * Gathers static UI helpers that resolve strings, colors, drawables and bitmaps through the
 * application instance's resources, launch the dialer, app settings and other screens, and set
 * view backgrounds and elevation. Version checks pick the theme-aware or newer API where the
 * platform has it and the older call otherwise. The short-named methods at the end forward to the
 * main helpers.
 */
package com.ixvora.xzy.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;

import java.io.IOException;
import java.io.InputStream;

/**
 * UI 工具类 其他页面处理
 */
public class UiUtils {

    public UiUtils() {
    }

    /**
     * 调用拨号
     */
    public static void callPhone(Activity activity, String phoneNumber) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, and the user still
            // places the call; any failure to start it, such as no dialer app, shows a toast
            // instead.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Throwable e) {
            ToastUtils.showShort(R.string.call_mobile_fail);
        }
    }


    /**
     * 返回值转换string
     */
    public static String getFormattedString(int resString, Object... contents) {
        // The resource string is a format pattern: "%1$s items" with contents 3 gives "3 items",
        // and too few arguments makes String.format throw.
        return String.format(AMTApplication.getInstance().getResources().getString(resString), contents);
    }

    public static Spanned getFormattedHtml(int resString, Object... contents) {
        Resources res = AMTApplication.getInstance().getResources();
        Spanned spanned;
        // FROM_HTML_MODE_COMPACT is used from API 24 up, where the flag exists; older versions use
        // the single-argument parse.
        if (Build.VERSION.SDK_INT > 23) {
            spanned = Html.fromHtml(String.format(res.getString(resString), contents),
                    Html.FROM_HTML_MODE_COMPACT);
        } else {
            spanned = Html.fromHtml(String.format(res.getString(resString), contents));
        }

        return spanned;
    }
    public static Bitmap decodeBitmapStream(Resources resources, int resID) {

        Bitmap b_bitmap;
        InputStream inputStream = resources.openRawResource(resID);
        // decodeStream returns null when the resource is not a decodable image; the stream is
        // closed afterwards either way.
        b_bitmap = BitmapFactory.decodeStream(inputStream);

        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return b_bitmap;
    }


    /**
     * api 23以上使用带主题的方法
     */
    public static int getColorCompat(int resourceId) {

        // The id must name a color; on API 23 and later it is resolved against the application's
        // theme.
        return ScreenUtils.isMarshmallowOrLater()
                ? AMTApplication.getInstance().getResources().getColor(resourceId, AMTApplication.getInstance().getTheme())
                : AMTApplication.getInstance().getResources().getColor(resourceId);

    }

    /**
     * 获取 Drawable 资源
     */
    public static Drawable getDrawableCompat(Resources res, int resourceId) {
        // The theme-aware getDrawable is used from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) {
            return res.getDrawable(resourceId, AMTApplication.getInstance().getTheme());
        } else {
            return res.getDrawable(resourceId);
        }
    }


    public static String getStringRes(int strID) {
        String resources = AMTApplication.getInstance().getResources().getString(strID);
        return resources;
    }

    public static void openAppSettings(Activity activity) {
        Intent localIntent = new Intent();
        // Opens the system details screen for this app's package, started from the given activity.
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", AMTApplication.getInstance().getPackageName(), null));
        activity.startActivity(localIntent);
    }


    /**
     * Clear background.
     */
    public static void clearBackground(View view) {
        // The background must be a BitmapDrawable or the cast throws, and its bitmap is recycled,
        // so no other view or drawable may still use it; removing the background and callback
        // first keeps the view from drawing the recycled bitmap.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) view.getBackground();
        view.setBackgroundResource(0);
        bitmapDrawable.setCallback(null);
        bitmapDrawable.getBitmap().recycle();
    }

    /**
     * Set background drawable for different SDK version.
     */
    public static void setBackgroundCompat(View view, Drawable drawable) {
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Set background resource.
     */
    public static void setBackgroundRes(View view, int resId) {
        view.setBackgroundResource(resId);

    }


    /**
     * Set elevation and translationZ.
     */
    public static void setElevationCompat(View view, int elevation, int translationZ) {
        // Elevation is given in dp and converted, while translationZ is passed straight through as
        // pixels.
        ViewCompat.setElevation(view, ScreenUtils.dpToPx(elevation));
        ViewCompat.setTranslationZ(view, translationZ);
    }

    //跳转界面 maybe need finish this activity
    public static void startActivityMaybeClose(Activity context, Class<?> destPage, boolean isClose) {
        Intent intent = new Intent(context, destPage);
        context.startActivity(intent);
        // finish runs after startActivity, so the new screen is launched before this one closes.
        if (isClose) {
            context.finish();
        }
    }

    public static String formatString(int resString, Object... contents) {
        return getFormattedString(resString, contents);
    }

    public static String getString(int resString, Object... contents) {
        return getFormattedString(resString, contents);
    }

    public static int getColor(int resourceId) {
        return getColorCompat(resourceId);
    }

    public static void startActivity(Activity context, Class<?> destPage, boolean isClose) {
        startActivityMaybeClose(context, destPage, isClose);
    }
}
