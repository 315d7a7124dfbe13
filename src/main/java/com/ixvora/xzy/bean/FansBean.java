/*
 * Maps a JSON record holding a nickname, head image, user_id, a type and two fan counts through
 * Jackson, skipping unknown keys.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FansBean {

    /**
     * fan_count is a String while my_fan_count is an int. A JSON number for fan_count is kept as
     * its text, and a missing my_fan_count reads as 0 rather than null.
     */
    private String fan_count;
    private String head_img;
    private int my_fan_count;
    private String nickname;
    private int type;
    private String user_id;

    public String getFan_count() {
        return fan_count;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getMy_fan_count() {
        return my_fan_count;
    }

    public String getNickname() {
        return nickname;
    }

    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setFan_count(String fan_count) {
        this.fan_count = fan_count;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setMy_fan_count(int my_fan_count) {
        this.my_fan_count = my_fan_count;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
