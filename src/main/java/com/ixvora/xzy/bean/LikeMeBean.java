/*
 * Holds one like record read from JSON. Jackson maps each snake_case key to the field of the same
 * name through its getter and setter, and the class annotation drops keys that have no matching
 * property.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Without ignoreUnknown, any extra key in the response would make deserialization throw.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LikeMeBean {

    private String id;
    /**
     * A primitive int, so a missing type key leaves 0.
     */
    private int type;
    private String dynamic_id;
    private String cover_img;
    private String nickname;
    /**
     * Both time values are kept as the strings received. Nothing here parses or compares them.
     */
    private String add_time;
    private String time_tran;
    private String head_img;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTime_tran() {
        return time_tran;
    }

    public void setTime_tran(String time_tran) {
        this.time_tran = time_tran;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
