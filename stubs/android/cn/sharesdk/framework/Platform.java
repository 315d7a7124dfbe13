package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK (not served here): a sign-in and sharing platform that is not available.
 * Every sign-in (showUser) and every share answers onError on the registered listener.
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

    /** Never signed in here. */
    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        notAvailable(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        notAvailable(ACTION_SHARE);
    }

    private void notAvailable(int action) {
        if (listener != null) {
            listener.onError(this, action, new IllegalStateException(name + " 平台不可用"));
        }
    }

    /** What a share sends (title, text, link, image): nothing takes it here. */
    public static class ShareParams {
        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
        }

        public void setImageUrl(String imageUrl) {
        }
    }
}
