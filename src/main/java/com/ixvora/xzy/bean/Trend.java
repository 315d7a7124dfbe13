/*
 * Holds one trend entry read from JSON by Jackson, combining profile fields with the entry's
 * title, photo and counts. Unknown keys are skipped, and since there is no @JsonProperty rename,
 * every field maps from the key of the same name. It is Serializable, and its getters and setters
 * only copy values.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Trend implements Serializable{

    /**
     * sex, is_my_like and type are the only int fields. A missing key leaves them at 0, while the
     * String fields stay null.
     */
    private int sex;
    /**
     * age and date_birth are both Strings read separately; age is not computed from date_birth.
     */
    private String age;
    private String position;
    private String generate_time;
    private String user_id;
    private String title;
    private String photo;
    private int is_my_like;
    private String id;

    /**
     * like_count, comment_count and browse_count are Strings, unlike the int like_count in
     * ShowBean, so they must be parsed before any arithmetic. A JSON number here is stored as its
     * text, so 12 becomes the String 12.
     */
    private String like_count;
    private String comment_count;
    private String date_birth;
    private String nickname;
    private String browse_count;
    private String time_tran;
    private String head_img;
    private int type;
    /**
     * juli is kept as the String the JSON gives; no unit or format is applied here.
     */
    private String juli;
    /**
     * sign is the last field and, like the others, has a plain getter and setter with no checks.
     */
    private String sign;
    public String getAge() {
        return age;
    }

    public String getBrowse_count() {
        return browse_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getDate_birth() {
        return date_birth;
    }

    public String getGenerate_time() {
        return generate_time;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getId() {
        return id;
    }

    public int getIs_my_like() {
        return is_my_like;
    }

    public String getJuli() {
        return juli;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPosition() {
        return position;
    }

    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getTime_tran() {
        return time_tran;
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

    public void setAge(String age) {
        this.age = age;
    }

    public void setBrowse_count(String browse_count) {
        this.browse_count = browse_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setDate_birth(String date_birth) {
        this.date_birth = date_birth;
    }

    public void setGenerate_time(String generate_time) {
        this.generate_time = generate_time;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_my_like(int is_my_like) {
        this.is_my_like = is_my_like;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTime_tran(String time_tran) {
        this.time_tran = time_tran;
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

}
