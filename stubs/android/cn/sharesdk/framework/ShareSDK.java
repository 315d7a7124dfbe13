package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK (not served here): hands out platforms by name, none of them available
 * (see Platform).
 */
public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
