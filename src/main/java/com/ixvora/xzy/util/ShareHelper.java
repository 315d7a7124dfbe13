/*
 * Shares a title, text, link and image through ShareSDK to a platform picked by name, with each
 * public method fixing only that name. The helper registers itself as the platform's action
 * listener, and the SDK's completion, cancel and error callbacks are forwarded to the single
 * ShareListener given at construction as codes 1, 2 or 3.
 */
package com.ixvora.xzy.util;

import android.app.Activity;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;

/**
 * 第三方分享：经 ShareSDK 分享到微信、朋友圈、QQ、QQ空间、新浪微博，
 * 结果交给 ShareListener(1 成功，2 取消，3 失败)
 */
public class ShareHelper implements PlatformActionListener {

    public interface ShareListener {
        void onResult(int what, Object obj);
    }

    private final ShareListener listener;

    public ShareHelper(ShareListener listener, Activity activity) {
        this.listener = listener;
        // The Mob SDK is initialised here, before any share call can reach ShareSDK.
        MobSDK.init(activity);
    }

    public void shareToWechat(String title, String text, String url, String imageUrl) {
        share(Wechat.NAME, title, text, url, imageUrl);
    }

    public void shareToWechatMoments(String title, String text, String url, String imageUrl) {
        share("WechatMoments", title, text, url, imageUrl);
    }

    public void shareToQq(String title, String text, String url, String imageUrl) {
        share("QQ", title, text, url, imageUrl);
    }

    public void shareToQzone(String title, String text, String url, String imageUrl) {
        share("QZone", title, text, url, imageUrl);
    }

    public void shareToSinaWeibo(String title, String text, String url, String imageUrl) {
        share("SinaWeibo", title, text, url, imageUrl);
    }

    private void share(String platformName, String title, String text, String url, String imageUrl) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is set before share is called so that the result of this share comes back
        // to this helper.
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // On success obj is the SDK's result map, on cancel it is null, and on error it is the
        // Throwable.
        listener.onResult(1, res);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        listener.onResult(2, null);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        listener.onResult(3, t);
    }
}
