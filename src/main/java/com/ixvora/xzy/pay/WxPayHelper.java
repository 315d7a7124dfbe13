/*
 * Hands the payment info to the pay service on an io-scheduler thread. Its answer is posted under
 * the fixed code 36, not under a code chosen by the caller.
 */
package com.ixvora.xzy.pay;

import android.content.Context;

import com.ixvora.xzy.rxbus.RxBus;

import io.reactivex.schedulers.Schedulers;
import standin.pay.PayService;

/**
 * 微信支付：服务器下发的支付信息交给微信，errCode 经 RxBus 36 发出(0 成功，-2 取消，其余失败)
 */
public class WxPayHelper {

    public WxPayHelper(Context context) {
    }

    public void subWXPayInfo(final String payInfo) {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                RxBus.getDefault().post(36, PayService.wechatPay(payInfo));
            }
        });
    }
}
