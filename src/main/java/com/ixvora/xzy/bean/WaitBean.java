/*
 * Wraps one string field named data, read from JSON or set in code; unknown keys are ignored.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <p>描述 ：提交订单，data为订单编号</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WaitBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
