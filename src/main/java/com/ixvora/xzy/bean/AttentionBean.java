/*
 * Holds one user's id, nickname, head image, fan count and time of the follow, read from JSON; the
 * user id and fan count can be changed afterwards through setters.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <p>描述 ：新增关注</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttentionBean {

    private String user_id;
    /**
     * An int, unlike the other fields, so a missing key leaves 0 rather than null.
     */
    private int my_fan_count;
    private String nickname;
    private String head_img;
    /** When the follow was made. */
    private String add_time;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getMy_fan_count() {
        return my_fan_count;
    }

    public void setMy_fan_count(int my_fan_count) {
        this.my_fan_count = my_fan_count;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getAdd_time() {
        return add_time;
    }
}
