package com.ixvora.xzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.util.concurrent.MoreExecutors;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.db.UserInfoStore;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.MainActivity;
import com.ixvora.xzy.util.PreferenceUtils;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import javax.imageio.ImageIO;

/**
 * What the screen tests share: a fresh server stand-in and session, a logged-in user of its seed,
 * starting screens the way the app does, waiting for answers, clicks past the click debounce, and
 * finding what a screen shows.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Puts the stand-in's records back and logs out (the session is static and outlives a test). The
     * db caches are singletons that keep the database of the test that made them: dropped, so each
     * test reads its own one. The event bus too: the screens of earlier tests are still subscribed.
     * No work goes on past a test's end, where it would reach the next test's start: requests and
     * images load where they are asked for, timers run on the main looper.
     */
    public static void reset() {
        // The server's seed is restored first, so nothing below reads the previous test's records.
        XzyServer.reset();
        // This clears the previous handlers before new ones are set.
        RxJavaPlugins.reset();
        // io and new-thread work runs at once on the calling thread, so a request has answered
        // when the call returns or the looper idles.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Computation work, such as delays and timers, lands on the main looper, where a test
        // moves it on by idling or advancing the clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> AndroidSchedulers.mainThread());
        // This is built by reflection around a direct executor, so every image load runs on the
        // thread that asks for it.
        GlideExecutor here = ReflectionHelpers.callConstructor(GlideExecutor.class,
                ClassParameter.from(ExecutorService.class, MoreExecutors.newDirectExecutorService()));
        // The previous test's Glide goes away with its caches and pending loads.
        Glide.tearDown();
        Glide.init(RuntimeEnvironment.getApplication(),
                new GlideBuilder().setSourceExecutor(here).setDiskCacheExecutor(here).setAnimationExecutor(here));
        // The field is set by name, so renaming RxBus's static field makes this call throw.
        ReflectionHelpers.setStaticField(RxBus.class, "defaultInstance", null);
        AMTApplication.setUserInfo(null);
        AMTApplication.clearPayList();
        ShareSDK.shared().clear();
        // Each class is loaded by name and its static "instance" is set to null. A cache left out
        // of this list keeps the previous test's database.
        for (String cache : ("ChaoWenCache ChatBgCache CityCache FirstTagCache FriendUserCache GoodsCache IndustryCache"
                + " SearchCache SearchChaoWenCache SearchToolCache SystemConfigCache UserInfoStore").split(" ")) {
            ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(Screens.class.getClassLoader(),
                    "com.ixvora.xzy.db." + cache), "instance", null);
        }
    }

    /** Logs the seeded user in as the app does after a login: stored user, token and flag. */
    public static UserInfo login(String userId) throws Exception {
        // The seed record is mapped onto UserInfo by Jackson, so its field names must fit
        // UserInfo, and an unknown id fails here.
        UserInfo user = new ObjectMapper().treeToValue(record("users", "id", userId), UserInfo.class);
        // The token is derived from the id, for example "token-7".
        user.setToken("token-" + userId);
        UserInfoStore.getInstance().save(user);
        AMTApplication.setUserInfo(user);
        PreferenceUtils.put("KEY_TOKEN", user.getToken());
        // The flag is a Boolean, so it is stored with putBoolean and must be read back with a
        // Boolean default.
        PreferenceUtils.put("KEY_IS_LOGIN", true);
        return user;
    }

    /** The stand-in's first record of this kind with these field values (field, value, ...), or null. */
    public static ObjectNode record(String kind, String... fieldsAndValues) {
        for (ObjectNode record : XzyServer.records(kind)) {
            boolean all = true;
            // The arguments come in pairs, and an odd count throws. Values are compared as text,
            // so "3" matches a numeric 3. With no pairs, the first record matches.
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                all &= record.has(fieldsAndValues[i]) && fieldsAndValues[i + 1].equals(record.get(fieldsAndValues[i]).asText());
            }
            if (all) {
                return record;
            }
        }
        return null;
    }

    /** Starts a screen with its intent, created, started and resumed. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, in that order.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Starts the app as a user does: the launcher the manifest names, on to the main screen once the
     * launcher's request has answered, and on until the push service has connected.
     */
    public static MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launcher entry, so renaming the splash screen needs
        // no change here.
        Activity splash = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // peek leaves the intent queued for next to take.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = (MainActivity) next(splash);
        // The main looper runs past JPush's connect delay, so the connection callbacks have
        // already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(JPushInterface.CONNECT_MILLIS));
        return main;
    }

    /** Starts the screen the given one has asked to start last (and fails when there is none). */
    public static Activity next(Activity from) throws Exception {
        // This takes the intent off the queue, so a later call does not start the same screen
        // again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The screen that a row of the user's own page starts: from the start, the agreement, then the last tab (我的). */
    public static Activity mine(int row) throws Exception {
        MainActivity main = launch();
        // The agreement dialog comes first and is found among the dialogs shown.
        click(dialogView(R.id.dialog_topup_agreement_tv));
        click(main.findViewById(R.id.tab5_rl));
        click(main.findViewById(row));
        return next(main);
    }

    /** The view of the screen's page (fragment) of this type. */
    public static View page(FragmentActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Runs the main looper until the condition holds (requests answer on it), at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // This waits in real time with 5 ms between rounds, and every round runs all main-looper
        // work that is due.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Clicks as a user does: after the one second in which ClickUtils ignores repeated clicks. */
    public static void click(View view) {
        // Two seconds is more than the one-second window, so back-to-back calls each count as a
        // new click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // performClick is false for a view without a listener, and that fails the test.
        assertTrue(view.performClick());
        // This runs the work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the text shows under root, then taps it or the row around it that takes the tap. */
    public static void tap(View root, String text) throws Exception {
        await(() -> text(root, text) != null);
        View view = text(root, text);
        // The loop climbs to the nearest ancestor with a listener, since text in a list row
        // usually has none itself. It fails at the top of the tree when nothing takes the tap.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The first shown text view (not an input) under root with exactly this text, or null. */
    public static TextView text(View root, String text) {
        // Invisible and gone subtrees are skipped, children included.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // EditText is a TextView, so it is left out to keep typed input from matching a label.
        if (root instanceof TextView && !(root instanceof EditText) && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts the screen shows, one a line. */
    public static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** The texts that the shown views under root show, one a line (empty ones left out). */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        // isShown also checks the ancestors, and empty texts add no blank line.
        if (root instanceof TextView && root.isShown() && ((TextView) root).length() > 0) {
            out.append(((TextView) root).getText()).append('\n');
        }
        for (int i = 0; root.getVisibility() == View.VISIBLE && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out.toString();
    }

    /** The shown views with this id under root, in order (the rows of a list). */
    public static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        // The search is depth first, parent before children, in child order.
        if (root.getVisibility() == View.VISIBLE && root.getId() == id) {
            found.add(root);
        }
        for (int i = 0; root.getVisibility() == View.VISIBLE && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /** The dialog shown last (the app's menus, bottom sheets and confirm dialogs are plain dialogs). */
    public static View dialog() {
        // This throws NullPointerException when no dialog has been shown.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The view of that id in a dialog that was shown (the newest such), or null. */
    public static View dialogView(int id) {
        View found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The last match wins, and a dialog shown once still counts after it is dismissed.
            found = dialog.findViewById(id) != null ? dialog.findViewById(id) : found;
        }
        return found;
    }

    /** Agrees in the confirm dialog shown last. */
    public static void confirm() {
        click(dialog().findViewById(R.id.dialog_confirm_right));
    }

    /** These apps are on the device (the pay, sign-in and share services ask for them). */
    public static void install(String... packages) {
        for (String name : packages) {
            // Only the names are set, which is enough for lookups by package name.
            PackageInfo app = new PackageInfo();
            app.packageName = name;
            app.applicationInfo = new ApplicationInfo();
            app.applicationInfo.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        }
    }

    /** A picture from the gallery, through the photo dialog that the opener shows (从相册选择). */
    public static void pickPhoto(Activity screen, View opener) throws Exception {
        // Permissions are granted before the click, so the permission answer is posted at once and
        // no prompt appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(opener);
        click(dialog().findViewById(R.id.dialog_upload_photo_picture));
        // The picker starts only after that answer has passed through the looper, so this waits
        // for it.
        await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A start for result is also recorded as a plain start. Taking it off here keeps next from
        // reopening the picker.
        shadowOf(screen).getNextStartedActivity();
        File jpeg = new File(screen.getCacheDir(), "picked.jpg");
        // A 600×600 black image is written as a real JPEG, so decoders accept it.
        ImageIO.write(new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // The result is answered with the same intent, so it reaches the request that sent it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
    }

    /** The device's pictures (MediaStore lists them oldest first), as JPEGs of these names. */
    public static void gallery(String... names) throws Exception {
        Gallery.pictures.clear();
        for (String name : names) {
            Gallery.pictures.add(picture(name));
        }
        // The provider is registered under MediaStore's authority after the list is filled.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** A JPEG of this name in the app's external cache, as the camera or the gallery leave one. */
    public static File picture(String name) throws Exception {
        File jpeg = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        return jpeg;
    }

    /** MediaStore: the gallery's pictures, and the Uri of a file the camera has written (scanFile). */
    public static class Gallery extends ContentProvider {
        /**
         * This list is static and shared with the registered provider. gallery clears it, reset
         * does not.
         */
        static final List<File> pictures = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Every row holds id, name and path, in that order, with ids from 1. A query must ask
            // for exactly three columns, or addRow throws.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 0; i < pictures.size(); i++) {
                cursor.addRow(new Object[]{i + 1, pictures.get(i).getName(), pictures.get(i).getPath()});
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // arg is taken as a file path, and its file Uri is answered under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // The provider needs no setup.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A JPush message as the push service hands it to the app. */
    public static void push(String extra, String message) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to the app's own receivers.
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName());
        push.putExtra("cn.jpush.android.MESSAGE", message);
        push.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(push);
        // This runs the receiver and whatever it posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a tap on the one notification shown opens. */
    public static Intent notified() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Any count other than one fails the test.
        assertEquals(1, shown.size());
        // This returns the intent saved in the PendingIntent, which is what a tap would send.
        return shadowOf(shown.get(0).contentIntent).getSavedIntent();
    }
}
