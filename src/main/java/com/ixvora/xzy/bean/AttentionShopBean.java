/*
 * Holds one followed shop read from JSON: user id, company, shop image and counts; the company,
 * the collection count and the fan count can be changed in place through setters.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <p>描述 ：关注的店铺</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttentionShopBean {

    private String user_id;
    private String company;
    private String shop_img;
    /**
     * These two counts are text while my_fan_count is an int, so a missing key leaves these null
     * and that one 0.
     */
    private String goods_count;
    private String collection_count;
    private int my_fan_count;

    public String getUser_id() {
        return user_id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getShop_img() {
        return shop_img;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public String getCollection_count() {
        return collection_count;
    }

    public void setCollection_count(String collection_count) {
        this.collection_count = collection_count;
    }

    public int getMy_fan_count() {
        return my_fan_count;
    }

    public void setMy_fan_count(int my_fan_count) {
        this.my_fan_count = my_fan_count;
    }
}
