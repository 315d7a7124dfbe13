package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the JPush SDK (not served here). No push server is reachable: init gives this
 * device a registration id of its own (kept across runs) and announces it to the app's receiver
 * with the "cn.jpush.android.intent.REGISTRATION" broadcast, as the service would after
 * registering, then, a moment later, tells it the connection is up ("cn.jpush.android.intent.CONNECTION", as the
 * service does on connecting). No message is ever pushed; alias and notification settings have no server to go to.
 */
public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ID = "registration_id";
    /** How long connecting to the push service takes here. */
    public static final long CONNECT_MILLIS = 500;

    /**
     * Ignored here; in JPush it turns on the SDK's debug log.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            prefs.edit().putString(KEY_ID, id).apply();
        }
        Intent intent = new Intent("cn.jpush.android.intent.REGISTRATION");
        intent.setPackage(context.getPackageName());
        intent.putExtra("cn.jpush.android.REGISTRATION_ID", id);
        context.sendBroadcast(intent);
        final Intent connection = new Intent("cn.jpush.android.intent.CONNECTION");
        connection.setPackage(context.getPackageName());
        connection.putExtra("cn.jpush.android.CONNECTION_CHANGE", true);
        final Context app = context.getApplicationContext();
        // connecting takes a moment: the screens that wait for it are up by then
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                app.sendBroadcast(connection);
            }
        }, CONNECT_MILLIS);
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
    }

    /**
     * Does nothing here, unlike JPush, which registers the alias with its server.
     */
    public static void setAlias(Context context, int sequence, String alias) {
    }

    /** The id init gave this device, or "" before init (as before registering). */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ID, "");
    }
}
