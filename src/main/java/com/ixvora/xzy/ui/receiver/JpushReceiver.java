/*
 * Handles broadcasts from the push SDK. It saves the registration ID, relays connection changes
 * and forced-logout or ban messages over RxBus, and turns other custom messages into a system
 * notification. onReceive parses the message's JSON extra into type, url, id and method, then
 * either posts RxBus code 3 or hands those fields to showNotification. showNotification picks a
 * tap destination from the login state and the method field, fills two RemoteViews layouts, and
 * posts. It posts at once when there is no image URL, or after a background Glide load otherwise.
 * Nothing is kept between broadcasts; all values live in locals captured by the callbacks.
 */
package com.ixvora.xzy.ui.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.util.LogUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.ui.activity.EntryActivity;
import com.ixvora.xzy.ui.activity.GoodsDetailActivity;
import com.ixvora.xzy.ui.activity.MainActivity;
import com.ixvora.xzy.ui.activity.NewFriendActivity;
import com.ixvora.xzy.ui.activity.OrderDetailActivity2;
import com.ixvora.xzy.ui.activity.ReceiveCommentActivity;
import com.ixvora.xzy.ui.activity.ReceiveLikeActivity;
import com.ixvora.xzy.ui.activity.TrendDetailActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {

    /**
     * Builds and posts one notification. goodId becomes the order number, goods ID or trend ID
     * depending on method, and the other destinations ignore it. The notification is built before
     * its custom views are filled, so the RemoteViews changes below take effect only because the
     * notification holds these same view instances.
     */
    private void showNotification(Context context, String title, String content, String imageUrl, String goodId, String method){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int level = Build.VERSION.SDK_INT;
        // Channels exist only from API 26 on. Creating channel "1" again on each call leaves an
        // existing channel unchanged, and the builder below posts to that same ID.
        if (level >= 26){
            NotificationChannel channel = new NotificationChannel("1", "channel_name", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // Big and small custom layouts; both use the same image, title and text view IDs, which
        // are filled in later.
        final RemoteViews viewBig = new RemoteViews(context.getPackageName(), R.layout.custom_notification_big);
        final RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.custom_notification_small);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "1");
        builder.setAutoCancel(true)
                .setContentText(content)
                .setContentTitle(title)
                .setSmallIcon(R.mipmap.app_logo)
                .setDefaults(Notification.DEFAULT_ALL);
        // With no user, or an empty user ID, every tap opens EntryActivity whatever the method is.
        if (AMTApplication.getUserInfo() == null || TextUtils.isEmpty(AMTApplication.getUserInfo().getUserId())){
            //未登录，直接打开登录页面
            Intent nfIntent = new Intent(context,EntryActivity.class);
            nfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Each destination has its own request code (0 to 5, 8, 9), so their PendingIntents
            // stay distinct. With FLAG_UPDATE_CURRENT, a newer notification to the same
            // destination replaces the extras of the older one's intent.
            PendingIntent pi = PendingIntent.getActivity(context, 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pi);
        }else{
            // method is compared exactly, and null or any unmatched value falls through to
            // MainActivity. For example, method "orderInfo" with id "123" opens
            // OrderDetailActivity2 with extra ordernumber "123".
            if(TextUtils.equals(method,"orderInfo")){
                Intent nfIntent = new Intent(context, OrderDetailActivity2.class);
                nfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                nfIntent.putExtra("ordernumber",goodId);
                PendingIntent pi = PendingIntent.getActivity(context, 1, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pi);
            }else if(TextUtils.equals(method,"getGoodsInfo")){
                Intent nfIntent = new Intent(context, GoodsDetailActivity.class);
                nfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                nfIntent.putExtra("itemid",goodId);
                PendingIntent pi = PendingIntent.getActivity(context, 2, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pi);
            }else if(TextUtils.equals(method,"getNewFriend")){
                Intent nfIntent = new Intent(context, NewFriendActivity.class);
                nfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pi = PendingIntent.getActivity(context, 3, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pi);
            }else if(TextUtils.equals(method,"commentToMyDynamic")){
                Intent nfIntent = new Intent(context, ReceiveCommentActivity.class);
                nfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pi = PendingIntent.getActivity(context, 4, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pi);
            }else if(TextUtils.equals(method,"myReceiveLike")){
                Intent nfIntent = new Intent(context, ReceiveLikeActivity.class);
                nfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pi = PendingIntent.getActivity(context, 5, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pi);
            }else if(TextUtils.equals(method,"dynamicDetails")){
                Intent nfIntent = new Intent(context, TrendDetailActivity.class);
                nfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                nfIntent.putExtra("trendId",goodId);
                PendingIntent pi = PendingIntent.getActivity(context, 8, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pi);
            }else{
                Intent nfIntent = new Intent(context, MainActivity.class);
                nfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pi = PendingIntent.getActivity(context, 9, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pi);
            }
        }
        Notification notification = builder.build();
        // bigContentView is set only on API 16 and later; older devices get just the small layout.
        if (level >= 16) {
            notification.bigContentView = viewBig;
        }
        notification.contentView = view;
        // Without an image URL, the image view is hidden in both layouts and the notification is
        // posted at once on the calling thread.
        if (TextUtils.isEmpty(imageUrl)) {
            //直接展示图标
            viewBig.setViewVisibility(R.id.image, View.GONE);
            viewBig.setImageViewResource(R.id.image, R.mipmap.app_logo);
            viewBig.setTextViewText(R.id.title, title);
            viewBig.setTextViewText(R.id.text, content);

            view.setImageViewResource(R.id.image, R.mipmap.app_logo);
            view.setViewVisibility(R.id.image, View.GONE);
            view.setTextViewText(R.id.title, title);
            view.setTextViewText(R.id.text, content);
            // The ID is seconds since the epoch cast to int, so a notification posted in the same
            // second as a previous one replaces it.
            notificationManager.notify((int) (System.currentTimeMillis() / 1000), notification);
        } else {
            // With a URL, the bitmap is fetched on an io thread and the notification is posted
            // from a new thread on either outcome, so it appears with or without the image.
            Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                    try {
                        // Blocking Glide load, sized to the platform's large-icon dimensions with
                        // fit-center scaling. get() waits for the result, which Glide permits only
                        // off the main thread. Any failure goes to onError, so the error consumer
                        // below still posts.
                        Bitmap bitmap = Glide.with(context).asBitmap().load(imageUrl).apply(RequestOptions.fitCenterTransform()).into(context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width),context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height)).get();
                        emitter.onNext(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap bitmap) {
                            // Success path: the loaded bitmap is shown in both layouts before
                            // posting.
                            viewBig.setViewVisibility(R.id.image, View.VISIBLE);
                            viewBig.setImageViewBitmap(R.id.image, bitmap);
                            viewBig.setTextViewText(R.id.title, title);
                            viewBig.setTextViewText(R.id.text, content);

                            view.setViewVisibility(R.id.image, View.VISIBLE);
                            view.setImageViewBitmap(R.id.image, bitmap);
                            view.setTextViewText(R.id.title, title);
                            view.setTextViewText(R.id.text, content);
                            notificationManager.notify((int) (System.currentTimeMillis() / 1000), notification);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Error path mirrors the empty-URL case: the image is hidden, the text
                            // is filled, and the notification is still posted.
                            viewBig.setViewVisibility(R.id.image, View.GONE);
                            viewBig.setImageViewResource(R.id.image, R.mipmap.app_logo);
                            viewBig.setTextViewText(R.id.title, title);
                            viewBig.setTextViewText(R.id.text, content);

                            view.setViewVisibility(R.id.image, View.GONE);
                            view.setImageViewResource(R.id.image, R.mipmap.app_logo);
                            view.setTextViewText(R.id.title, title);
                            view.setTextViewText(R.id.text, content);
                            notificationManager.notify((int) (System.currentTimeMillis() / 1000), notification);
                        }
                    });
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or missing extras below, ends handling silently.
        if(intent == null){
            return;
        }
        String action = intent.getAction();
        LogUtils.logInfo("action=============" + action);
        // The registration ID from the extras is saved under KEY_JPUSH_ID; a null value is passed
        // to put as it is.
        if ("cn.jpush.android.intent.REGISTRATION".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle == null){
                return;
            }
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtils.logInfo("JpushReceiver============" + regId);
            PreferenceUtils.getInstance().put("KEY_JPUSH_ID", regId);
        } else if ("cn.jpush.android.intent.CONNECTION".equals(action)) {
            // A missing extra counts as connected. RxBus code 1 is posted for connected and 2 for
            // disconnected, each with an empty string.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", true);
            LogUtils.logInfo("connected=============" + connected);
            if (connected){
                RxBus.getDefault().post(1, "");
            }else{
                RxBus.getDefault().post(2, "");
            }
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
            Bundle bundle = intent.getExtras();
            if(bundle == null){
                return;
            }
            // MESSAGE becomes the notification text, TITLE the title, and EXTRA an optional JSON
            // object.
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String title = bundle.getString("cn.jpush.android.TITLE");
            String extar = bundle.getString("cn.jpush.android.EXTRA");
            // A malformed EXTRA throws JSONException, which is swallowed, so neither a
            // notification nor an RxBus event follows.
            try{
                JSONObject jObject = null;
                // The empty-string defaults mean an absent or empty extra gives a notification
                // with no image, opening MainActivity for a logged-in user. optString also returns
                // empty strings for missing keys.
                String imageUrl = "";
                String goodId = "";
                String type = "";
                String method = "";
                if(!TextUtils.isEmpty(extar)){
                    jObject = new JSONObject(extar);
                    type = jObject.optString("type");
                    imageUrl = jObject.optString("url");
                    goodId = jObject.optString("id");
                    method = jObject.optString("method");
                }
                // Type "logout" posts RxBus code 3 with the message, or with the loginout string
                // when the message is empty.
                if(TextUtils.equals("logout",type)){
                    if(TextUtils.isEmpty(message)){
                        message = context.getString(R.string.loginout);
                    }
                    RxBus.getDefault().post(3,message);

                }else if(TextUtils.equals("disable_user",type)){
                    // For "disable_user", the JSON's own "message" key overrides the broadcast
                    // message. jObject is always set here, because type can only be non-empty
                    // after parsing. An empty result falls back to the banned string, still posted
                    // under code 3.
                    if(jObject != null){
                        message = jObject.optString("message");
                    }
                    if(TextUtils.isEmpty(message)){
                        message = context.getString(R.string.banned);
                    }
                    RxBus.getDefault().post(3,message);

                }else{
                    // Every other type, including an empty one, becomes a visible notification.
                    showNotification(context,title,message,imageUrl,goodId,method);
                }
            }catch(JSONException e){
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
        }
    }
}
