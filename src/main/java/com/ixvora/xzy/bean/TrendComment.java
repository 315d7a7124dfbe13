/*
 * Holds one comment record that Jackson reads from JSON. Each private field is bound through its
 * getter and setter to the JSON key spelled exactly like the field, such as user_id or
 * reply_count. Values go in through the setters or Jackson and come back unchanged from the
 * getters. The class is Serializable and every field is a String or an int, so a whole instance
 * can also be written and read with Java object serialization.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Jackson skips keys that match no property instead of throwing. A key the server leaves out
 * simply keeps its field at null or 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrendComment implements Serializable {

    private String id;
    private String user_id;
    private String generate_time;
    private String nickname;
    private String head_img;
    /**
     * Every int field starts at 0 and stays 0 when its key is absent. So a 0 read from sex, age,
     * status or the counts below cannot be told apart from a missing value.
     */
    private int sex;
    private String date_birth;
    private int age;
    private int status;
    private String dynamic_id;
    private String dynamic_user_id;
    private String content;
    private String annex;
    private String time_tran;
    private int reply_count;
    private int comment_like_count;
    private int is_comment_like_count;
    /**
     * parent_id and reply_user_id are plain String ids, not references, so callers must resolve
     * them to other records themselves.
     */
    private String parent_id;
    private String reply_user_id;
    /**
     * is_reply_reply is a String while the other flag-like fields are ints. It must be compared
     * with equals and is null when its key is missing.
     */
    private String is_reply_reply;
    private int my_comment_is_read;
    private int comment_my_is_read;

    /**
     * Jackson matches accessors to keys by the name after get or set, not by where they sit in the
     * class. Renaming getDynamic_user_id would change the key it writes.
     */
    public String getDynamic_user_id() {
        return dynamic_user_id;
    }

    public void setDynamic_user_id(String dynamic_user_id) {
        this.dynamic_user_id = dynamic_user_id;
    }

    public int getComment_my_is_read() {
        return comment_my_is_read;
    }

    public void setComment_my_is_read(int comment_my_is_read) {
        this.comment_my_is_read = comment_my_is_read;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGenerate_time() {
        return generate_time;
    }

    public void setGenerate_time(String generate_time) {
        this.generate_time = generate_time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getDate_birth() {
        return date_birth;
    }

    public void setDate_birth(String date_birth) {
        this.date_birth = date_birth;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnnex() {
        return annex;
    }

    public void setAnnex(String annex) {
        this.annex = annex;
    }

    public String getTime_tran() {
        return time_tran;
    }

    public void setTime_tran(String time_tran) {
        this.time_tran = time_tran;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public int getComment_like_count() {
        return comment_like_count;
    }

    public void setComment_like_count(int comment_like_count) {
        this.comment_like_count = comment_like_count;
    }

    public int getIs_comment_like_count() {
        return is_comment_like_count;
    }

    public void setIs_comment_like_count(int is_comment_like_count) {
        this.is_comment_like_count = is_comment_like_count;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getReply_user_id() {
        return reply_user_id;
    }

    public void setReply_user_id(String reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public String getIs_reply_reply() {
        return is_reply_reply;
    }

    public void setIs_reply_reply(String is_reply_reply) {
        this.is_reply_reply = is_reply_reply;
    }

    public int getMy_comment_is_read() {
        return my_comment_is_read;
    }

    public void setMy_comment_is_read(int my_comment_is_read) {
        this.my_comment_is_read = my_comment_is_read;
    }
}
