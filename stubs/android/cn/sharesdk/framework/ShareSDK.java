package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ShareSDK (not served here): hands out one platform per name (see Platform), and
 * keeps the shares that completed, for a test to read.
 */
public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();
    private static final List<Platform.ShareParams> SHARED = new ArrayList<>();

    public static synchronized Platform getPlatform(String name) {
        if (!PLATFORMS.containsKey(name)) {
            PLATFORMS.put(name, new Platform(name));
        }
        return PLATFORMS.get(name);
    }

    /** What was shared, oldest first. */
    public static List<Platform.ShareParams> shared() {
        return SHARED;
    }
}
