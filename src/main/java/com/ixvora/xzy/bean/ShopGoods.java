/*
 * Holds one goods record read from JSON by Jackson. Each field maps to the key of the same name,
 * except favorite_status and shouYi, which take the keys is_favorite and extra_money. Keys with no
 * matching field are skipped, and keys missing from the JSON leave Strings null and numbers at
 * zero. The getters and setters only copy values; nothing is checked or derived.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * ignoreUnknown lets the JSON carry extra keys without breaking this read; without it, a default
 * ObjectMapper throws on the first key it does not recognise.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShopGoods implements Serializable{

    private String photo;
    private String user_id;
    private String goods_id;
    /**
     * Jackson reads the JSON key is_favorite into this field. The getter and setter share the
     * field's name, so the rename also applies when the object is written back out as JSON.
     */
    @JsonProperty("is_favorite")
    private int favorite_status;
    private String id;
    /**
     * price is the only double here, and it reads as 0.0 when missing. brokerage and
     * orders_complete_number are Strings, so callers must parse them before doing arithmetic.
     */
    private double price;
    /**
     * The JSON key extra_money fills shouYi, an int, so a missing key reads as 0 rather than null.
     */
    @JsonProperty("extra_money")
    private int shouYi;
    private String orders_complete_number;

    private String brokerage;
    private String add_time;
    private String english_name;
    private String shop_img;
    private String company;
    private String brand_name;
    private String cover_img;
    /**
     * img_height and img_width are plain ints with no default, so a record without them reports 0
     * for both. Dividing by img_width to get a ratio has to handle that zero.
     */
    private int img_height;
    private int img_width;
    private String class_id;
    private String goods_name;
    private String linkurl;
    /**
     * favorite_count is separate from favorite_status; setting one never updates the other.
     */
    private int favorite_count;
    public String getAdd_time() {
        return add_time;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getCompany() {
        return company;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public int getFavorite_count() {
        return favorite_count;
    }

    public int getFavorite_status() {
        return favorite_status;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getId() {
        return id;
    }

    public int getImg_height() {
        return img_height;
    }

    public int getImg_width() {
        return img_width;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getOrders_complete_number() {
        return orders_complete_number;
    }

    public String getPhoto() {
        return photo;
    }

    public double getPrice() {
        return price;
    }

    public String getShop_img() {
        return shop_img;
    }

    public int getShouYi() {
        return shouYi;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setBrokerage(String brokerage) {
        this.brokerage = brokerage;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public void setFavorite_count(int favorite_count) {
        this.favorite_count = favorite_count;
    }

    public void setFavorite_status(int favorite_status) {
        this.favorite_status = favorite_status;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_height(int img_height) {
        this.img_height = img_height;
    }

    public void setImg_width(int img_width) {
        this.img_width = img_width;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setOrders_complete_number(String orders_complete_number) {
        this.orders_complete_number = orders_complete_number;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setShop_img(String shop_img) {
        this.shop_img = shop_img;
    }

    public void setShouYi(int shouYi) {
        this.shouYi = shouYi;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
