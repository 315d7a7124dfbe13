/*
 * Groups a list of ShopGoods under a class_id and title. It has no Jackson annotations, so unknown
 * keys follow the mapper's own settings, and data is null when its key is absent.
 */
package com.ixvora.xzy.bean;

import java.util.List;

public class ShopGoodsContainer {

    private String class_id;
    private String title;
    private List<ShopGoods> data;


    public String getClass_id() {
        return class_id;
    }

    public List<ShopGoods> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setData(List<ShopGoods> data) {
        this.data = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
