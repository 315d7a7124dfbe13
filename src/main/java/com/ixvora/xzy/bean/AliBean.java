/*
 * Carries a single authorization string read from JSON, exposed through getAuthStr; other keys are
 * ignored.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <p>描述 ：支付宝授权信息</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AliBean {

    private String authStr;

    public String getAuthStr() {
        return authStr;
    }
}
