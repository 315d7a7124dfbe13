/*
 * Holds one banner read from JSON: an image URL, a type and a goods id, the last two of which can
 * be replaced through setters; other keys are ignored.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <p>描述 ：轮播图</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerBean {

    private String img_url;
    private String type;
    private String goods_id;

    public String getImg_url() {
        return img_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
}
