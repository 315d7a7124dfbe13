/*
 * Holds one wallet record of seven String fields, bound by Jackson to keys of the same names, with
 * unknown keys ignored. No field is parsed or checked, so times, amounts and status all come back
 * exactly as the text that was set.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WalletDetail {

    private String check_time;
    private String withdraw_type;
    /**
     * money, service_fee and extract_money are separate Strings. Any sum or difference between
     * them needs parsing first, and a missing key leaves null, which the parse would reject.
     */
    private String money;
    private String service_fee;
    private String extract_money;
    private String add_time;
    private String status;

    public String getAdd_time() {
        return add_time;
    }

    public String getCheck_time() {
        return check_time;
    }

    public String getExtract_money() {
        return extract_money;
    }

    public String getMoney() {
        return money;
    }

    public String getService_fee() {
        return service_fee;
    }

    public String getStatus() {
        return status;
    }

    public String getWithdraw_type() {
        return withdraw_type;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public void setExtract_money(String extract_money) {
        this.extract_money = extract_money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setService_fee(String service_fee) {
        this.service_fee = service_fee;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWithdraw_type(String withdraw_type) {
        this.withdraw_type = withdraw_type;
    }
}
