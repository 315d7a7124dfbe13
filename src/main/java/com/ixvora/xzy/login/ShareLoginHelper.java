/*
 * Runs a ShareSDK login for the named platform and reports the result to a LoginCallback.
 * authorize clears any existing account and requests the user's info. The SDK's result callbacks
 * are packed into Messages and handled on the main looper, where cancel and error show a Toast and
 * then the callback is invoked. setPlatformName, and usually setCallback, must be called before
 * authorize.
 */
package com.ixvora.xzy.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.mob.MobSDK;

import java.util.HashMap;

public class ShareLoginHelper implements Handler.Callback, PlatformActionListener {
    private static final int MSG_CANCEL = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_COMPLETE = 3;

    private Activity activity;

    private Handler handler;
    private String platformName;

    private LoginCallback callback;

    public ShareLoginHelper() {
        // Binding to the main looper moves the SDK's callbacks, whatever thread they arrive on,
        // onto the UI thread, where the Toasts and the LoginCallback run.
        handler = new Handler(Looper.getMainLooper(), this);

    }

    public void authorize(Activity activity) {
        // The activity is stored before the early returns because handleMessage uses it for its
        // Toasts.
        this.activity = activity;
        if (platformName == null) {
            return;
        }
        MobSDK.init(activity);
        Platform plat = ShareSDK.getPlatform(platformName);
        if (null == plat) {
            return;
        }
        // Dropping a valid saved account makes the login start afresh rather than reuse the
        // earlier authorization.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.SSOSetting(false);
        plat.setPlatformActionListener(this); // 设置事件回调
        // Completion of this request arrives through onComplete with ACTION_USER_INFOR.
        plat.showUser(null);    // 获取用户信息

    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The boolean results of the LoginCallback methods are ignored here.
        switch (msg.what) {
            case MSG_CANCEL: {
                // 取消
                Toast.makeText(activity, "canceled", Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onCancel2();
                }
            }
            break;
            case MSG_ERROR: {
                // 错误
                Throwable throwable = (Throwable) msg.obj;
                String text = "caught error: " + throwable.getMessage();
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                throwable.printStackTrace();
                if (callback != null) {
                    callback.onError2();
                }
            }
            break;
            case MSG_COMPLETE: {
                // 成功
                Object[] objs = (Object[]) msg.obj;
                String platform = (String) objs[0];
                // This unchecked cast relies on onComplete putting the platform name at index 0
                // and the result map at index 1.
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                if (callback != null) {
                    callback.onSuccess(platform, res);
                }
            }
            break;
        }
        // Returning false tells the Handler that the message was not fully handled, so its own
        // handleMessage also runs.
        return false;
    }


    @Override
    public void onCancel(Platform plat, int action) {
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        // Only cancellation of the user-info request is reported; cancellation of other actions
        // only clears the account.
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_CANCEL;
            msg.arg2 = action;
            msg.obj = plat;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        // Completion of other actions is not forwarded, so the callback fires only for the
        // showUser request.
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_COMPLETE;
            msg.arg2 = action;
            msg.obj = new Object[]{plat.getName(), res, plat};
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        Message msg = new Message();
        msg.what = MSG_ERROR;
        msg.arg2 = action;
        msg.obj = t;
        handler.sendMessage(msg);
        t.printStackTrace();
    }
}
