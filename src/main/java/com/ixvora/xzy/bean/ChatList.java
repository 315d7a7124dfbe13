/*
 * Maps one JSON record with Jackson through its getters and setters, whose names match JSON keys
 * such as add_time and shop_user_id. Unknown keys are skipped rather than failing the read. The
 * content value is kept as a plain Object. The nested ContentBean is a typed shape that a caller
 * can convert that value into.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Without ignoreUnknown, a key with no matching setter would make Jackson throw
 * UnrecognizedPropertyException; with it, that key is dropped and the rest of the record still
 * loads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatList {

    private String add_time;
    /**
     * Jackson fills an Object field with the natural Java form of the JSON value: a LinkedHashMap
     * for an object, a String for text, a number type for a number, or null. Reading it as
     * ContentBean takes an explicit step such as ObjectMapper.convertValue(content,
     * ContentBean.class).
     */
    private Object content;
    /**
     * content_type, is_read_count and type are primitive ints, so an absent or null key leaves 0,
     * which cannot be told apart from a 0 that was actually sent.
     */
    private int content_type;
    private String goods_id;
    private String head_img;
    private String id;
    private int is_read_count;
    private String nickname;
    private String order_id;
    private String shop_user_id;
    private int type;
    private String user_id_from;

    public String getAdd_time() {
        return add_time;
    }

    public Object getContent() {
        return content;
    }

    public int getContent_type() {
        return content_type;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getId() {
        return id;
    }

    public int getIs_read_count() {
        return is_read_count;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getShop_user_id() {
        return shop_user_id;
    }

    public int getType() {
        return type;
    }

    public String getUser_id_from() {
        return user_id_from;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_read_count(int is_read_count) {
        this.is_read_count = is_read_count;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setShop_user_id(String shop_user_id) {
        this.shop_user_id = shop_user_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id_from(String user_id_from) {
        this.user_id_from = user_id_from;
    }

    /**
     * Carries its own ignoreUnknown because the outer class's annotation does not reach nested
     * types. Every field is a String, so a numeric price in JSON such as 12.5 is kept as the text
     * "12.5".
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ContentBean {

        private String brokerage;
        private String cover_img;
        private String extra_money;
        private String goods_name;
        private String id;
        private String price;

        public String getBrokerage() {
            return brokerage;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getExtra_money() {
            return extra_money;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public void setBrokerage(String brokerage) {
            this.brokerage = brokerage;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public void setExtra_money(String extra_money) {
            this.extra_money = extra_money;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
