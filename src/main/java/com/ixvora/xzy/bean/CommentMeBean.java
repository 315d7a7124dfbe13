/*
 * Maps one comment record from JSON through Jackson. It holds flat string fields for the comment,
 * its author and the related dynamic, plus a nested RepliedBean for the replied key. Unknown keys
 * are skipped at both levels.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentMeBean {

    private String content;
    private String cover_img;
    private String dynamic_id;
    private String generate_time;
    private String head_img;
    private String id;
    private String nickname;
    private String parent_id;
    private String photo;
    /**
     * Jackson builds a RepliedBean only when the JSON holds an object under replied. An absent or
     * null replied leaves this field null, so getReplied().getContent() needs a null check first.
     */
    private RepliedBean replied;
    private String time_tran;
    /**
     * type is the only primitive here, so an absent key reads as 0. Every other field is a String
     * and stays null when absent.
     */
    private int type;
    private String user_id;

    public String getContent() {
        return content;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getDynamic_id() {
        return dynamic_id;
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

    public String getNickname() {
        return nickname;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getPhoto() {
        return photo;
    }

    public RepliedBean getReplied() {
        return replied;
    }

    public String getTime_tran() {
        return time_tran;
    }

    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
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

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setReplied(RepliedBean replied) {
        this.replied = replied;
    }

    public void setTime_tran(String time_tran) {
        this.time_tran = time_tran;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Needs its own ignoreUnknown because the outer annotation does not apply to nested classes.
     * Only content is read, so a replied object carrying other keys still loads.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RepliedBean {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
