/*
 * Holds one item record with media, goods and counter fields, filled by Jackson from a JSON object
 * and read back through getters. Each private field binds through its getter and setter to the
 * JSON key of the same snake_case name. Keys the class does not know are skipped. Nothing is
 * computed here: counters and flags are stored exactly as set, and no setter changes any other
 * field.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A misspelt or renamed server key is dropped silently, leaving its field at null, 0 or 0.0 rather
 * than raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoBean {

    /**
     * Ids such as id, user_id, goods_id and brand_id are Strings, so compare them with equals.
     * equals is not overridden in this class, so two instances with the same id still count as
     * different objects in sets and maps.
     */
    private String id;
    private String user_id;
    private String generate_time;
    private String auth_time;
    private String cover_img;
    private String nickname;
    private String head_img;
    private String goods_name;
    private String goods_class_id;
    /**
     * status, dynamic_type and release_type read 0 when their key is absent, so a 0 here may mean
     * the key was missing.
     */
    private int status;
    private int dynamic_type;
    /**
     * price is a binary double, so decimal amounts are approximate: 0.1 plus 0.2 gives
     * 0.30000000000000004. Round or format values before display or comparison.
     */
    private double price;
    private int release_type;
    private String video_url;
    private String title;
    private String label_id;
    private String user_business_id;
    private String wx;
    /**
     * The counts are independent ints with no bounds checks. Setting is_my_favorite, for example,
     * leaves collection_count as it was, so any count that should follow a flag must be set by the
     * caller as well.
     */
    private int collection_count;
    private int browse_count;
    private String zone_id;
    private String customize_label_name;
    /**
     * number is kept as a String, so leading zeros or non-digit characters sent in a JSON string
     * are preserved.
     */
    private String number;
    /**
     * brokerage is a String while price is a double, so arithmetic needs a parse first.
     * Double.parseDouble throws NumberFormatException on non-numeric text and NullPointerException
     * when the key was absent.
     */
    private String brokerage;
    /**
     * photo is a single String, so a JSON array sent under this key would not bind to it and would
     * make parsing fail.
     */
    private String photo;
    private int my_collection_count;
    private int comment_count;
    private int share_count;
    private int vip;
    private String goods_id;
    private int like_count;
    private int is_attention;
    private int is_my_favorite;
    private int my_like_count;
    /**
     * position and sort are Strings as well. Ordering by sort without parsing compares text, so 10
     * sorts before 9.
     */
    private String position;
    private String brand_id;
    private String type;
    private String sort;

    /**
     * Jackson takes the key from the accessor name after get or set, so getCover_img and
     * setCover_img bind cover_img. Renaming an accessor without an annotation would change the key
     * it reads or writes.
     */
    public String getAuth_time() {
        return auth_time;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public int getBrowse_count() {
        return browse_count;
    }

    public int getCollection_count() {
        return collection_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getCustomize_label_name() {
        return customize_label_name;
    }

    public int getDynamic_type() {
        return dynamic_type;
    }

    public String getGenerate_time() {
        return generate_time;
    }

    public String getGoods_class_id() {
        return goods_class_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getId() {
        return id;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public int getIs_my_favorite() {
        return is_my_favorite;
    }

    public String getLabel_id() {
        return label_id;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getMy_collection_count() {
        return my_collection_count;
    }

    public int getMy_like_count() {
        return my_like_count;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNumber() {
        return number;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPosition() {
        return position;
    }

    public double getPrice() {
        return price;
    }

    public int getRelease_type() {
        return release_type;
    }

    public int getShare_count() {
        return share_count;
    }

    public String getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUser_business_id() {
        return user_business_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getVip() {
        return vip;
    }

    public String getWx() {
        return wx;
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setAuth_time(String auth_time) {
        this.auth_time = auth_time;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setBrokerage(String brokerage) {
        this.brokerage = brokerage;
    }

    public void setBrowse_count(int browse_count) {
        this.browse_count = browse_count;
    }

    public void setCollection_count(int collection_count) {
        this.collection_count = collection_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setCustomize_label_name(String customize_label_name) {
        this.customize_label_name = customize_label_name;
    }

    public void setDynamic_type(int dynamic_type) {
        this.dynamic_type = dynamic_type;
    }

    public void setGenerate_time(String generate_time) {
        this.generate_time = generate_time;
    }

    public void setGoods_class_id(String goods_class_id) {
        this.goods_class_id = goods_class_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public void setIs_my_favorite(int is_my_favorite) {
        this.is_my_favorite = is_my_favorite;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setMy_collection_count(int my_collection_count) {
        this.my_collection_count = my_collection_count;
    }

    public void setMy_like_count(int my_like_count) {
        this.my_like_count = my_like_count;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * The value is stored as given, including negative amounts or NaN, with no check.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public void setRelease_type(int release_type) {
        this.release_type = release_type;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_business_id(String user_business_id) {
        this.user_business_id = user_business_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }
}
