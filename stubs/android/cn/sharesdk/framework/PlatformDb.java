package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK (not served here): a platform's stored user data, the user of the last
 * sign-in (see Platform.showUser).
 */
public class PlatformDb {

    private final HashMap<String, Object> user = new HashMap<>();

    public String get(String key) {
        return (String) user.get(key);
    }

    HashMap<String, Object> user() {
        return user;
    }
}
