package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.Settings;

import com.mob.MobSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Stand-in for ShareSDK (not served here): a sign-in and sharing platform. Where the platform's
 * app (WeChat, QQ or Weibo) is installed, a sign-in (showUser) answers onComplete with a user made
 * from the device's Android id (id, name and a picture of its own colour as avatar, kept in
 * getDb()), and a share answers onComplete and is kept in ShareSDK.shared(). Otherwise, or on a
 * device without an Android id, both answer onError: the platform is not available.
 */
public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Signed in: a user is kept. */
    public boolean isAuthValid() {
        return db.get("unionid") != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.user().clear();
    }

    /**
     * Ignored here. In ShareSDK, true turns off sign-in through the platform's app, so a web page
     * is used instead.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        Context context = MobSDK.getContext();
        String device = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!installed(context) || device == null) {
            notAvailable(ACTION_USER_INFOR);
            return;
        }
        File icon = new File(context.getCacheDir(), name + "-" + device + ".png");
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF000000 | device.hashCode());
        try (FileOutputStream out = new FileOutputStream(icon)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(this, ACTION_USER_INFOR, e);
            }
            return;
        }
        HashMap<String, Object> user = db.user();
        user.put("unionid", name.toLowerCase(Locale.ROOT) + "-" + device);
        user.put("nickname", "用户" + device.substring(Math.max(0, device.length() - 4)));
        user.put("icon", icon.getPath());
        user.put("gender", "0");
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, new HashMap<>(user));
        }
    }

    public void share(ShareParams params) {
        if (!installed(MobSDK.getContext())) {
            notAvailable(ACTION_SHARE);
            return;
        }
        ShareSDK.shared().add(params);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** Whether the platform's app is on the device: WeChat for Wechat*, QQ for QQ and QZone, else Weibo. */
    private boolean installed(Context context) {
        String app = name.startsWith("Wechat") ? "com.tencent.mm" : name.startsWith("Q") ? "com.tencent.mobileqq" : "com.sina.weibo";
        try {
            return context != null && context.getPackageManager().getPackageInfo(app, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void notAvailable(int action) {
        if (listener != null) {
            listener.onError(this, action, new IllegalStateException(name + " 平台不可用"));
        }
    }

    /** What a share sends (title, text, link, image); its link is kept for a test to read. */
    public static class ShareParams {
        private String url;

        /**
         * Title, text and image are dropped here, unlike ShareSDK, which sends them with the
         * share. Only the link is kept.
         */
        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
        }

        public String getUrl() {
            return url;
        }
    }
}
