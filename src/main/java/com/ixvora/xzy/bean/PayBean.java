/*
 * Holds goods, quantity, price, shop and buyer details for a payment as private fields behind
 * plain getters and setters. No method computes anything: the class never derives amount from
 * price, number, freight or extra_money, so whoever fills it must keep those values consistent.
 * Unknown JSON keys are skipped because of the class annotation.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <p>描述 ：支付信息</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayBean {

    private String goods_id;
    private String thumb;
    private String title;
    /**
     * price is the only double here, while number, freight, amount and extra_money are Strings; a
     * total from price 12.5 and number "2" therefore needs Integer.parseInt first, giving 12.5 * 2
     * = 25.0.
     */
    private double price;
    private String number;
    private String company;
    private String company_thumb;
    private String freight;
    private String amount;//支付总额
    private String goods_attr_id;
    /**
     * addressId is the only camelCase field name here, so its JSON key is addressId while the
     * others keep their underscored names.
     */
    private String addressId;

    //商铺信息
    private String buyer;
    /**
     * buyer, seller, brokerage and shop_user_id are separate strings, and setting one never
     * updates another.
     */
    private String seller;
    private String brokerage;
    private String shop_user_id;//商铺所属用户id


    /**
     * buyer_name, buyer_mobile and buyer_address hold contact text independently of addressId, and
     * nothing here keeps them matched to that id.
     */
    private String buyer_name;
    private String buyer_mobile;
    private String buyer_address;


    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public void setBrokerage(String brokerage) {
        this.brokerage = brokerage;
    }


    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany_thumb() {
        return company_thumb;
    }

    public void setCompany_thumb(String company_thumb) {
        this.company_thumb = company_thumb;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getBuyer_mobile() {
        return buyer_mobile;
    }

    public void setBuyer_mobile(String buyer_mobile) {
        this.buyer_mobile = buyer_mobile;
    }

    public String getBuyer_address() {
        return buyer_address;
    }

    public void setBuyer_address(String buyer_address) {
        this.buyer_address = buyer_address;
    }

    public String getGoods_attr_id() {
        return goods_attr_id;
    }

    public void setGoods_attr_id(String goods_attr_id) {
        this.goods_attr_id = goods_attr_id;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }



    /**
     * note is declared after other accessors, which has no effect on mapping.
     */
    private String note;//留言

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * extra_money is text, and no code here adds it into amount.
     */
    private String extra_money;

    public String getExtra_money() {
        return extra_money;
    }

    public void setExtra_money(String extra_money) {
        this.extra_money = extra_money;
    }

    public String getShop_user_id() {
        return shop_user_id;
    }

    public void setShop_user_id(String shop_user_id) {
        this.shop_user_id = shop_user_id;
    }
}
