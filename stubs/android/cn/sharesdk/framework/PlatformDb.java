package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK (not served here): a platform's stored user data. No sign-in ever
 * succeeds, so it holds nothing.
 */
public class PlatformDb {

    public String get(String key) {
        return null;
    }
}
