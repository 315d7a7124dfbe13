/*
 * Holds one BiJiDetail read from JSON: author id, nickname and head image, title, photo, time
 * text, linked goods and series, price and brokerage, three is_ flags, three display counts and a
 * preview list of comments. The whole tree is Serializable, so the object can be written with Java
 * serialization as one unit.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * <p>描述 ：笔记详情</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BiJiDetail implements Serializable {

    private String id;
    private String user_id;
    private String nickname;
    private String head_img;
    private String title;
    private String photo;
    private String time_tran;
    private String goods_id;
    private String series_id;
    private String goods_name;
    private String cover_img;
    /**
     * A double, while brokerage stays text; a missing key leaves 0.0, and both have setters.
     */
    private double price;
    private String brokerage;
    /**
     * Int flags, so a missing key leaves 0; each has a setter, so it can be overwritten in place
     * without a new read.
     */
    private int is_attention;
    private int is_like;
    private int is_collect;
    /**
     * Display counts: like and favorite have setters, while the comment count is read only through
     * its getter.
     */
    private int show_like_count;
    private int show_favorite_count;
    private int show_comment_count;
    /**
     * Null when the key is absent; for Java serialization each element must be Serializable, which
     * CommentBean is.
     */
    private List<CommentBean> comment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTime_tran() {
        return time_tran;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public void setBrokerage(String brokerage) {
        this.brokerage = brokerage;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getShow_like_count() {
        return show_like_count;
    }

    public void setShow_like_count(int show_like_count) {
        this.show_like_count = show_like_count;
    }

    public int getShow_favorite_count() {
        return show_favorite_count;
    }

    public void setShow_favorite_count(int show_favorite_count) {
        this.show_favorite_count = show_favorite_count;
    }

    public int getShow_comment_count() {
        return show_comment_count;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    //评论预览
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CommentBean implements Serializable {
        /**
         * A static nested class, so Jackson can build it without an outer BiJiDetail instance; it
         * carries one comment's nickname and content.
         */
        private String nickname;
        private String content;

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
