/*
 * Holds one goods record as read from JSON by Jackson. Most values stay as the raw text of the
 * payload; only price and the two flags from is_attention and is_favorite are typed as numbers.
 * Keys that match no field are skipped. Two JSON keys are mapped onto differently named fields
 * through JsonProperty. The record nests two kinds of entry: attribute rows gathered in groups
 * under attributes_amount, and a flat list of photos under show_photo. Each accessor only reads or
 * writes its field, so a list returned by a getter is the same object the record holds.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Unknown keys in the goods payload are dropped instead of failing the read. The annotation covers
 * this class only, so each nested type needs its own to get the same behaviour.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsDetail implements Serializable {
    /**
     * add_time, start_time and end_time keep the text the payload sends. No parsing or time zone
     * handling happens here.
     */
    private String add_time;
    /**
     * amount and most other values are held as Strings, unlike price, so a caller doing arithmetic
     * must parse them first. A key missing from the payload leaves its String field null.
     */
    private String amount;
    /**
     * Filled from the JSON key is_attention. Being a primitive int, it stays 0 when the key is
     * missing, so a missing key cannot be told apart from a sent 0.
     */
    @JsonProperty("is_attention")
    private int attention_status;
    /**
     * Nested list in which each inner list is one group of AttributesAmountBean rows. For example,
     * [[a, b], [c]] gives two groups, of sizes two and one. The grouping is kept exactly as sent,
     * and the field is null if the key is absent.
     */
    private List<List<AttributesAmountBean>> attributes_amount;
    private String brand_id;
    private String brand_name;
    private String brokerage;
    private String china_name;
    private String class_id;
    private String cod;
    private String comments;
    private String company;
    private String content;
    private String cost;
    private String cover_img;
    private String end_time;
    private String english_name;
    private String extra_money;
    /**
     * Filled from the JSON key is_favorite. Like attention_status, it reads as 0 when the key is
     * absent.
     */
    @JsonProperty("is_favorite")
    private int favorite_status;
    private String freight;
    private String goods_name;
    private String greetings_message;
    private String id;
    private String img_url;
    private String jieshao;
    private String linkurl;
    private String note;
    private String orders_complete_number;
    private String photo;
    /**
     * Only price is a double among the record's values. An absent price reads as 0.0, which looks
     * the same as a real zero price.
     */
    private double price;
    private String prop_count;
    private String sales;
    private String series_id;
    private String service_id;
    private String shop_img;
    /**
     * Photos as a flat list. show_photo_count is a separate String that nothing here checks
     * against the size of this list.
     */
    private List<ShowPhotoBean> show_photo;
    private String show_photo_count;
    private String start_time;
    private String status;
    private String user_id;

    public String getAdd_time() {
        return add_time;
    }

    public String getAmount() {
        return amount;
    }

    public int getAttention_status() {
        return attention_status;
    }

    /**
     * Returns the held list itself, so any change a caller makes is seen by every other holder of
     * this record.
     */
    public List<List<AttributesAmountBean>> getAttributes_amount() {
        return attributes_amount;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public String getChina_name() {
        return china_name;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getCod() {
        return cod;
    }

    public String getComments() {
        return comments;
    }

    public String getCompany() {
        return company;
    }

    public String getContent() {
        return content;
    }

    public String getCost() {
        return cost;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public String getExtra_money() {
        return extra_money;
    }

    public int getFavorite_status() {
        return favorite_status;
    }

    public String getFreight() {
        return freight;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGreetings_message() {
        return greetings_message;
    }

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getJieshao() {
        return jieshao;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getNote() {
        return note;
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

    public String getProp_count() {
        return prop_count;
    }

    public String getSales() {
        return sales;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getService_id() {
        return service_id;
    }

    public String getShop_img() {
        return shop_img;
    }

    public List<ShowPhotoBean> getShow_photo() {
        return show_photo;
    }

    public String getShow_photo_count() {
        return show_photo_count;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAttention_status(int attention_status) {
        this.attention_status = attention_status;
    }

    /**
     * Stores the given list as is, without copying. Passing null clears the groups.
     */
    public void setAttributes_amount(List<List<AttributesAmountBean>> attributes_amount) {
        this.attributes_amount = attributes_amount;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setBrokerage(String brokerage) {
        this.brokerage = brokerage;
    }

    public void setChina_name(String china_name) {
        this.china_name = china_name;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setCod(String cod) {
        this.cod = cod;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public void setExtra_money(String extra_money) {
        this.extra_money = extra_money;
    }

    public void setFavorite_status(int favorite_status) {
        this.favorite_status = favorite_status;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGreetings_message(String greetings_message) {
        this.greetings_message = greetings_message;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setJieshao(String jieshao) {
        this.jieshao = jieshao;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setNote(String note) {
        this.note = note;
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

    public void setProp_count(String prop_count) {
        this.prop_count = prop_count;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setShop_img(String shop_img) {
        this.shop_img = shop_img;
    }

    public void setShow_photo(List<ShowPhotoBean> show_photo) {
        this.show_photo = show_photo;
    }

    public void setShow_photo_count(String show_photo_count) {
        this.show_photo_count = show_photo_count;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * One attribute row inside a group of attributes_amount, with its own ignoreUnknown so unknown
     * row keys are dropped. Both nested types are Serializable so that a GoodsDetail can go
     * through Java serialization together with its nested lists.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AttributesAmountBean implements Serializable {
        private String attr_brokerage;
        private String attr_field;
        private String attr_id;
        private String attr_name;
        private String attr_photo;
        private String attr_price;
        /**
         * attr_stock is the only int in the row, so it reads as 0 when absent. Every other
         * attribute value, attr_price included, stays a String and reads as null.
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
     * Unlike AttributesAmountBean, this type has no ignoreUnknown annotation. Under Jackson's
     * default settings, a show_photo entry carrying any key other than id or photo fails the whole
     * read.
     */
    public static class ShowPhotoBean implements Serializable {
        private String id;
        private String photo;

        public String getId() {
            return id;
        }

        public String getPhoto() {
            return photo;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
