/*
 * Both calls hand their string to the pay service on an io-scheduler thread and return to the
 * caller at once. The result is then posted from that thread under the caller's code.
 */
package com.ixvora.xzy.pay;

import android.app.Activity;

import com.ixvora.xzy.bean.AuthResult;
import com.ixvora.xzy.rxbus.RxBus;

import io.reactivex.schedulers.Schedulers;
import standin.pay.PayService;

/**
 * 支付宝支付与授权：订单串交给支付宝，结果在后台线程取得后经 RxBus 以调用方给的 code 发出
 * (支付发 resultStatus 字符串，授权发 AuthResult)
 */
public class AlipayUtils {

    public static void pay(Activity activity, final String orderInfo, final int rxCode) {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // Only the resultStatus entry of the result is posted.
                RxBus.getDefault().post(rxCode, PayService.alipay(orderInfo).get("resultStatus"));
            }
        });
    }

    public static void startPay(Activity activity, String orderInfo, int rxCode) {
        pay(activity, orderInfo, rxCode);
    }

    public static void startAuth(Activity activity, final String authInfo, final int rxCode) {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                RxBus.getDefault().post(rxCode, new AuthResult(PayService.alipayAuth(authInfo)));
            }
        });
    }
}
