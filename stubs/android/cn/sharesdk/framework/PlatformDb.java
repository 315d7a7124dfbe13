package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK (not served here): a platform's stored user data. No sign-in ever
 * succeeds, so it stays empty.
 */
public class PlatformDb {

    private final HashMap<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }
}
