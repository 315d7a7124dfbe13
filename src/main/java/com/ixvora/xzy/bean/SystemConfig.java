/*
 * Holds app-wide settings read from JSON by Jackson, mapping snake_case keys onto camelCase fields
 * through @JsonProperty. Unknown keys are skipped, missing int settings read as 0 and missing
 * Strings as null, so a partial response still yields an object. Getters and setters only copy
 * values, and toString prints a subset of the fields.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unlike ShopGoods or Trend, it does not implement Serializable, so Java serialization of an
 * object holding it throws NotSerializableException.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SystemConfig {

    /**
     * securityDeposit and vipMoney are ints, so a fractional JSON value such as 9.9 is never kept.
     * It is truncated or rejected depending on the mapper's float-to-int setting.
     */
    @JsonProperty("security_deposit")
    private int securityDeposit;
    @JsonProperty("vip")
    private int vipMoney;
    @JsonProperty("deposit_refund_apply_success_info")
    private String depositRefundHint;
    @JsonProperty("withdrawal_apply_success_info")
    private String withdrawalHint;
    /**
     * skip_security_deposit is an int read as it comes; nothing here ties it to securityDeposit,
     * so both can be set at once.
     */
    @JsonProperty("skip_security_deposit")
    private int skipSecurityDeposit;

    private int refreshTime;
    private int refreshType;

    @JsonProperty("order_bg_img")
    private String orderBgImg;
    @JsonProperty("app_start_img")
    private String splashImg;
    /**
     * indexImgs is a single String despite its plural name; the JSON key app_welcome_img supplies
     * it whole.
     */
    @JsonProperty("app_welcome_img")
    private String indexImgs;
    @JsonProperty("buy_vip_img")
    private String buyVipImg;

    @JsonProperty("ad_url")
    private String adUrl;
    @JsonProperty("ad_img")
    private String adImgUrl;

    @JsonProperty("user_hot_switch")
    private int userHotSwitch;
    @JsonProperty("user_hot_bg_img")
    private String topLineBg;
    @JsonProperty("feed_back_hint")
    private String feedBackHint;

    /**
     * withdrawRate is an int, so a rate like 0.6 cannot be held; under the default truncation it
     * becomes 0, and a missing key also gives 0.
     */
    @JsonProperty("withdraw_rate")
    private int withdrawRate;

    @JsonProperty("interests_intr")
    private String interestsIntr;

    public String getInterestsIntr() {
        return interestsIntr;
    }

    public void setInterestsIntr(String interestsIntr) {
        this.interestsIntr = interestsIntr;
    }

    /**
     * isShowTrend is declared among the methods, which does not matter to Jackson; it still maps
     * from is_show_trend.
     */
    @JsonProperty("is_show_trend")
    private int isShowTrend;

    public int getIsShowTrend() {
        return isShowTrend;
    }

    public void setIsShowTrend(int isShowTrend) {
        this.isShowTrend = isShowTrend;
    }

    public String getBuyVipImg() {
        return buyVipImg;
    }

    public String getFeedBackHint() {
        return feedBackHint;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public String getTopLineBg() {
        return topLineBg;
    }

    public int getWithdrawRate() {
        return withdrawRate;
    }

    public String getSplashImg() {
        return splashImg;
    }

    public int getSkipSecurityDeposit() {
        return skipSecurityDeposit;
    }

    public String getIndexImgs() {
        return indexImgs;
    }

    public int getVipMoney() {
        return vipMoney;
    }

    public String getDepositRefundHint() {
        return depositRefundHint;
    }

    public void setDepositRefundHint(String depositRefundHint) {
        this.depositRefundHint = depositRefundHint;
    }

    public String getWithdrawalHint() {
        return withdrawalHint;
    }

    public void setBuyVipImg(String buyVipImg) {
        this.buyVipImg = buyVipImg;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public void setFeedBackHint(String feedBackHint) {
        this.feedBackHint = feedBackHint;
    }

    public void setIndexImgs(String indexImgs) {
        this.indexImgs = indexImgs;
    }

    public void setSkipSecurityDeposit(int skipSecurityDeposit) {
        this.skipSecurityDeposit = skipSecurityDeposit;
    }

    public void setSplashImg(String splashImg) {
        this.splashImg = splashImg;
    }

    public void setTopLineBg(String topLineBg) {
        this.topLineBg = topLineBg;
    }

    public void setVipMoney(int vipMoney) {
        this.vipMoney = vipMoney;
    }

    public void setWithdrawRate(int withdrawRate) {
        this.withdrawRate = withdrawRate;
    }

    public void setWithdrawalHint(String withdrawalHint) {
        this.withdrawalHint = withdrawalHint;
    }

    public int getSecurityDeposit() {
        return securityDeposit;
    }

    public void setSecurityDeposit(int securityDeposit) {
        this.securityDeposit = securityDeposit;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getOrderBgImg() {
        return orderBgImg;
    }

    public void setOrderBgImg(String orderBgImg) {
        this.orderBgImg = orderBgImg;
    }

    public int getUserHotSwitch() {
        return userHotSwitch;
    }

    public void setUserHotSwitch(int userHotSwitch) {
        this.userHotSwitch = userHotSwitch;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }

    /**
     * toString prints securityDeposit, vipMoney, both hints, skipSecurityDeposit, the refresh
     * pair, splashImg, indexImgs and withdrawRate. The other fields, such as adUrl or isShowTrend,
     * never appear, so a change to them will not show in this output.
     */
    @Override
    public String toString() {
        return "SystemConfig{" +
                "securityDeposit=" + securityDeposit +
                ", vipMoney=" + vipMoney +
                ", depositRefundHint='" + depositRefundHint + '\'' +
                ", withdrawalHint='" + withdrawalHint + '\'' +
                ", skipSecurityDeposit=" + skipSecurityDeposit +
                ", refreshTime=" + refreshTime +
                ", refreshType=" + refreshType +
                ", splashImg='" + splashImg + '\'' +
                ", indexImgs='" + indexImgs + '\'' +
                ", withdrawRate=" + withdrawRate +
                '}';
    }
}
