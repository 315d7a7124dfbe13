/*
 * Carries two lists read from one JSON object. attr holds attribute rows grouped in nested lists.
 * goods holds flat entries, each with its own price, stock, photo and up to three attribute name
 * and value pairs. Unknown keys are skipped at every level. Unlike GoodsDetail, none of these
 * types is Serializable. Accessors only read or write fields, and nothing here links an entry in
 * goods to rows in attr.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Lets the read succeed when the payload carries keys beyond attr and goods.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsInventory {

    /**
     * Groups of AttrBean rows, one inner list per group, kept in payload order. The field is null
     * when the key is absent.
     */
    private List<List<AttrBean>> attr;
    private List<GoodsBean> goods;

    public List<List<AttrBean>> getAttr() {
        return attr;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setAttr(List<List<AttrBean>> attr) {
        this.attr = attr;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * Same fields as GoodsDetail.AttributesAmountBean but a separate type. Rows of one type cannot
     * be passed where the other is expected without copying field by field.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AttrBean {
        private String attr_brokerage;
        private String attr_field;
        private String attr_id;
        private String attr_name;
        private String attr_photo;
        private String attr_price;
        /**
         * attr_stock reads as 0 when absent. The String fields around it read as null.
         */
        private int attr_stock;
        private String attr_value;

        public String getAttr_brokerage() {
            return attr_brokerage;
        }

        public String getAttr_field() {
            return attr_field;
        }

        public String getAttr_id() {
            return attr_id;
        }

        public String getAttr_name() {
            return attr_name;
        }

        public String getAttr_photo() {
            return attr_photo;
        }

        public String getAttr_price() {
            return attr_price;
        }

        public int getAttr_stock() {
            return attr_stock;
        }

        public String getAttr_value() {
            return attr_value;
        }

        public void setAttr_brokerage(String attr_brokerage) {
            this.attr_brokerage = attr_brokerage;
        }

        public void setAttr_field(String attr_field) {
            this.attr_field = attr_field;
        }

        public void setAttr_id(String attr_id) {
            this.attr_id = attr_id;
        }

        public void setAttr_name(String attr_name) {
            this.attr_name = attr_name;
        }

        public void setAttr_photo(String attr_photo) {
            this.attr_photo = attr_photo;
        }

        public void setAttr_price(String attr_price) {
            this.attr_price = attr_price;
        }

        public void setAttr_stock(int attr_stock) {
            this.attr_stock = attr_stock;
        }

        public void setAttr_value(String attr_value) {
            this.attr_value = attr_value;
        }
    }

    /**
     * One flat entry. Its own price and stock are separate from any attr_price or attr_stock in
     * the attr rows.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GoodsBean {
        private String add_time;
        /**
         * Three fixed name and value slots. If the payload omits a slot's keys, both fields of
         * that slot stay null. There is no fourth slot.
         */
        private String attr1_name;
        private String attr1_value;
        private String attr2_name;
        private String attr2_value;
        private String attr3_name;
        private String attr3_value;
        private String brokerage;
        private String goods_id;
        private String id;
        private String photo;
        /**
         * price is a double and stock an int, so both read as 0 when absent, while the String
         * fields read as null.
         */
        private double price;
        private int stock;

        public String getAdd_time() {
            return add_time;
        }

        public String getAttr1_name() {
            return attr1_name;
        }

        public String getAttr1_value() {
            return attr1_value;
        }

        public String getAttr2_name() {
            return attr2_name;
        }

        public String getAttr2_value() {
            return attr2_value;
        }

        public String getAttr3_name() {
            return attr3_name;
        }

        public String getAttr3_value() {
            return attr3_value;
        }

        public String getBrokerage() {
            return brokerage;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getId() {
            return id;
        }

        public String getPhoto() {
            return photo;
        }

        public double getPrice() {
            return price;
        }

        public int getStock() {
            return stock;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setAttr1_name(String attr1_name) {
            this.attr1_name = attr1_name;
        }

        public void setAttr1_value(String attr1_value) {
            this.attr1_value = attr1_value;
        }

        public void setAttr2_name(String attr2_name) {
            this.attr2_name = attr2_name;
        }

        public void setAttr2_value(String attr2_value) {
            this.attr2_value = attr2_value;
        }

        public void setAttr3_name(String attr3_name) {
            this.attr3_name = attr3_name;
        }

        public void setAttr3_value(String attr3_value) {
            this.attr3_value = attr3_value;
        }

        public void setBrokerage(String brokerage) {
            this.brokerage = brokerage;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }
    }
}
