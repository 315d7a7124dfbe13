/*
 * Holds one shown item read from JSON by Jackson: its text, images, user details, like state and
 * counts. Three keys are renamed, so width, height and cover land in img_width, img_height and
 * photo_cover. Unknown keys are skipped, missing Strings stay null and missing ints stay 0. It is
 * Serializable and every field is a String or int, so the whole object can pass through Java
 * serialization.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShowBean implements Serializable{

    private String title;
    private String photo;
    private String head_img;
    private String user_id;
    private String nickname;
    private int like_count;
    private String dynamic_id;
    /**
     * The JSON key is width, not img_width. The Java name matches ShopGoods, so both types expose
     * getImg_width even though their JSON keys differ.
     */
    @JsonProperty("width")
    private int img_width;
    /**
     * cover fills photo_cover, which is kept apart from photo so both values survive the read.
     */
    @JsonProperty("cover")
    private String photo_cover;

    @JsonProperty("height")
    private int img_height;

    private String id;
    /**
     * is_my_like is an int flag read straight from JSON; nothing here limits it to 0 or 1.
     */
    private int is_my_like;

    private String position;
    private String goods_id;

    /**
     * order_id is an int while id, goods_id and dynamic_id are Strings, so a non-numeric order_id
     * in the JSON makes the whole read fail.
     */
    private int order_id;
    /**
     * type is an int; nothing here checks which values it may take.
     */
    private int type;
    private String release_show_user_id;
    private String add_time;
    private String video_url;
    public String getAdd_time() {
        return add_time;
    }

    public String getDynamic_id() {
        return dynamic_id;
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

    public int getImg_height() {
        return img_height;
    }

    public int getImg_width() {
        return img_width;
    }

    public int getIs_my_like() {
        return is_my_like;
    }

    public int getLike_count() {
        return like_count;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhoto_cover() {
        return photo_cover;
    }

    public String getPosition() {
        return position;
    }

    public String getRelease_show_user_id() {
        return release_show_user_id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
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

    public void setImg_height(int img_height) {
        this.img_height = img_height;
    }

    public void setImg_width(int img_width) {
        this.img_width = img_width;
    }

    public void setIs_my_like(int is_my_like) {
        this.is_my_like = is_my_like;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPhoto_cover(String photo_cover) {
        this.photo_cover = photo_cover;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRelease_show_user_id(String release_show_user_id) {
        this.release_show_user_id = release_show_user_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }


}
