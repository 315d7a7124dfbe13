/*
 * Holds one wallet entry read from JSON, all as text: status, amount and time added; the status
 * and amount can be replaced, while the time is only read.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <p>描述 ：钱包明细</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Wallet {

    private String status;
    private String amount;
    private String add_time;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAdd_time() {
        return add_time;
    }
}
