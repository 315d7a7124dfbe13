/*
 * Maps one JSON message record with Jackson, binding each setter to the JSON key of the same name
 * and skipping keys it does not know. Sender and receiver details sit side by side as _from and
 * _to pairs of id, nickname and head image, next to server_ fields and an untyped content value.
 * The nested ContentBean is a typed form that content can be converted into.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatMsg {

    private String add_time;
    /**
     * Left as Object so any JSON shape is accepted. Jackson stores a JSON object here as a
     * LinkedHashMap, so code wanting a ContentBean must convert it, for example with
     * ObjectMapper.convertValue. A direct cast would throw ClassCastException.
     */
    private Object content;
    /**
     * content_type, is_read and type are primitive ints, so an absent or null key leaves 0, the
     * same as an explicit 0 in the JSON.
     */
    private int content_type;
    private String goods_id;
    private String id;
    private int is_read;
    private String order_id;
    private String server_head_img;
    private String server_nickname;
    private int type;
    private String user_head_img_from;
    private String user_head_img_to;
    /**
     * Setters are matched to keys by the name after the set prefix with its first letter
     * lowercased, so setUser_id_from reads the key user_id_from. Renaming a getter or setter
     * changes the JSON key it binds.
     */
    private String user_id_from;
    private String user_id_to;
    private String user_nickname_from;
    private String user_nickname_to;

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

    public String getId() {
        return id;
    }

    public int getIs_read() {
        return is_read;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getServer_head_img() {
        return server_head_img;
    }

    public String getServer_nickname() {
        return server_nickname;
    }

    public int getType() {
        return type;
    }

    public String getUser_head_img_from() {
        return user_head_img_from;
    }

    public String getUser_head_img_to() {
        return user_head_img_to;
    }

    public String getUser_id_from() {
        return user_id_from;
    }

    public String getUser_id_to() {
        return user_id_to;
    }

    public String getUser_nickname_from() {
        return user_nickname_from;
    }

    public String getUser_nickname_to() {
        return user_nickname_to;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setServer_head_img(String server_head_img) {
        this.server_head_img = server_head_img;
    }

    public void setServer_nickname(String server_nickname) {
        this.server_nickname = server_nickname;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_head_img_from(String user_head_img_from) {
        this.user_head_img_from = user_head_img_from;
    }

    public void setUser_head_img_to(String user_head_img_to) {
        this.user_head_img_to = user_head_img_to;
    }

    public void setUser_id_from(String user_id_from) {
        this.user_id_from = user_id_from;
    }

    public void setUser_id_to(String user_id_to) {
        this.user_id_to = user_id_to;
    }

    public void setUser_nickname_from(String user_nickname_from) {
        this.user_nickname_from = user_nickname_from;
    }

    public void setUser_nickname_to(String user_nickname_to) {
        this.user_nickname_to = user_nickname_to;
    }

    /**
     * Annotated separately because ignoreUnknown on ChatMsg does not apply to nested classes. Its
     * fields are all Strings, so a numeric price or brokerage in JSON is kept as its text, for
     * example 12.5 becoming "12.5".
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ContentBean {

        private String brokerage;
        private String cover_img;
        private String extra_money;
        private String goods_name;
        private String id;
        /**
         * order_number is the one field this ContentBean has beyond ChatList.ContentBean.
         * Converting content that lacks it leaves it null.
         */
        private String order_number;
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

        public String getOrder_number() {
            return order_number;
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

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
