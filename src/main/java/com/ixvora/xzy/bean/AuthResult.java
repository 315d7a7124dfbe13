/*
 * Picks the result status and the open id out of an authorization map; a null map leaves both
 * null, and a missing result entry leaves the open id null.
 */
package com.ixvora.xzy.bean;

import java.util.Map;

/**
 * <p>描述 ：支付宝授权结果，由授权返回的 map 构造</p>
 * resultStatus 9000 为成功；result 形如 "success=true&auth_code=...&alipay_open_id=..."
 */
public class AuthResult {

    private String resultStatus;
    private String alipayOpenId;

    public AuthResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // Splits on & and keeps the text after the key with quotes removed, so alipay_open_id="x1"
        // gives x1; if several pairs match, the last one wins.
        for (String pair : result.split("&")) {
            if (pair.startsWith("alipay_open_id=")) {
                alipayOpenId = pair.substring("alipay_open_id=".length()).replace("\"", "");
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
