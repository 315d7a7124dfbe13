/*
 * Holds three String values that Jackson reads from the keys order_id, order_number and pay_info,
 * renamed onto camelCase fields by @JsonProperty, and keys not listed are skipped.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PayInfo {

    @JsonProperty("order_id")
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    @JsonProperty("order_number")
    private String orderNum;
    /**
     * pay_info is kept as one opaque string, and nothing here parses it.
     */
    @JsonProperty("pay_info")
    private String payInfo;
}
