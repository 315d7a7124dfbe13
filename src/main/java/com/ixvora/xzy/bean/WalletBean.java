/*
 * Holds two money values, balance and brokerage, which Jackson reads as Strings from keys of the
 * same names. They must be parsed before any arithmetic and are null when their key is absent.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WalletBean {

    private String balance;
    private String brokerage;

    public String getBalance() {
        return balance;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBrokerage(String brokerage) {
        this.brokerage = brokerage;
    }
}
