/*
 * Connects share actions to ShareDialog. createSender builds a ShareHelper whose results are sent
 * as Message.what codes to a handler that holds the activity weakly and turns those codes into
 * toasts. showShareDialog builds and shows a fresh ShareDialog. Its listener calls the matching
 * ShareHelper method for each share target and posts "1" for jubao_rl or "3" for del_friend_rl on
 * RxBus under the caller's rxCode. Callers therefore create a sender first and subscribe to rxCode
 * before showing.
 */
package com.ixvora.xzy.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.ShareInfoBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.util.AppInstallUtils;
import com.ixvora.xzy.util.ShareHelper;
import com.ixvora.xzy.util.ToastUtils;

import java.lang.ref.WeakReference;

public class ShareDialogUtils {

    /**
     * 返回ShareHelper
     */
    public static ShareHelper createSender(Activity activity) {
        // new Handler() binds to the calling thread's Looper, so createSender must run on a thread
        // that has one. Results are then handled on that thread, whatever thread ShareHelper
        // reports from.
        final Handler handler = new ShareHandler(activity);
        ShareHelper sender = new ShareHelper(new ShareHelper.ShareListener() {
            @Override
            public void onResult(int what, Object obj) {
                // Only what is forwarded; obj from the listener is dropped.
                Message msg = new Message();
                msg.what = what;
                handler.sendMessage(msg);
            }
        }, activity);
        return sender;
    }

    /**
     * 显示分享(注意,调用后传入rxCode监听返回)
     */
    public static void showShareDialog(final Context context, ShareDialog shareDialog, final ShareHelper helper, final ShareInfoBean info
            , final int rxCode, int isAttention) {
        // Any null argument makes the call do nothing, with no dialog and no feedback.
        if (context != null && shareDialog != null && helper != null && info != null) {
            ShareDialog dialog = new ShareDialog(context, isAttention);
            dialog.initView();
            dialog.setOnClickListener(new ClickListener() {
                @Override
                public void onClick2(View v, Object o) {
                    switch (v.getId()) {
                        case R.id.rl_share_wx:
                            // The first two targets check for a fixed installed package and show
                            // the install hint instead of sharing when it is absent. The other
                            // three targets call the helper without a check.
                            if (AppInstallUtils.isAppInstalled(context, "com.tencent.mm")) {
                                helper.shareToWechat(info.share_title, info.share_intr, info.share_url,
                                        info.share_img);
                            } else {
                                ToastUtils.show(context.getResources().getString(R.string.install_wx_hint));
                            }

                            break;
                        case R.id.rl_share_pyq:
                            if (AppInstallUtils.isAppInstalled(context, "com.tencent.mm")) {
                                helper.shareToWechatMoments(info.share_title,
                                        info.share_intr, info.share_url, info.share_img);
                            } else {
                                ToastUtils.show(context.getResources().getString(R.string.install_wx_hint));
                            }
                            break;
                        case R.id.rl_share_qq:
                            helper.shareToQq(info.share_title, info.share_intr,
                                    info.share_url, info.share_img);
                            break;
                        case R.id.rl_share_qqzone:
                            helper.shareToQzone(info.share_title, info.share_intr,
                                    info.share_url, info.share_img);
                            break;
                        case R.id.rl_share_sina:
                            helper.shareToSinaWeibo
                                    (info.share_title, info.share_intr, info.share_url, info.share_img);
                            break;
                        case R.id.jubao_rl://举报
                            // Payloads are strings, "1" here and "3" below, so the rxCode
                            // subscriber must compare strings, not ints.
                            RxBus.getDefault().post(rxCode, "1");
                            break;
                        case R.id.del_friend_rl://取消关注
                            RxBus.getDefault().post(rxCode, "3");

                            break;
                    }

                }
            });

            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    static class ShareHandler extends Handler {
        /**
         * The weak reference keeps a pending result from holding on to the activity. Once the
         * activity is collected, results are ignored.
         */
        WeakReference<Activity> activityRef;

        ShareHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            try {
                switch (msg.what) {
                    // Code 1 also posts an empty string under RxBus code 65. Codes 2 and 3 only
                    // show a toast, and other codes do nothing.
                    case 1:
                        ToastUtils.showRes(R.string.share_suc);
                        RxBus.getDefault().post(65, "");
                        break;
                    case 2:
                        ToastUtils.showRes(R.string.share_cancel);
                        break;
                    case 3:
                        ToastUtils.showRes(R.string.share_fial);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
