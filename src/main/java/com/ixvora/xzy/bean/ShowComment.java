/*
 * Holds one comment read from JSON by Jackson: its author, text, times and like counts, plus a
 * nested list of replies as ReplyBean objects. On the comment, the JSON user_id key is renamed to
 * comment_user_id, while ReplyBean keeps user_id under its own name as an int. Both classes skip
 * unknown keys and implement Serializable, so a comment and its reply list can pass through Java
 * serialization together. No method derives or checks anything; the getters return what the read
 * stored.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * ignoreUnknown covers only ShowComment itself. The nested ReplyBean repeats the annotation so
 * that extra keys inside reply entries are skipped too.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShowComment implements Serializable{

    /**
     * parent_id is an int here and in ReplyBean, so a missing value reads as 0 and cannot be told
     * apart from a real 0.
     */
    private int parent_id;
    private String head_img;
    private int type;
    private int is_comment_like_count;
    private String nickname;
    private String add_time;
    private String parent_nickname;
    /**
     * The JSON key user_id fills comment_user_id as a String. The same key in ReplyBean is read as
     * an int, so the two ids need converting before they are compared.
     */
    @JsonProperty("user_id")
    private String comment_user_id;
    private int comment_like_count;
    /**
     * id is a String on the comment but an int on each reply, so convert one side before comparing
     * them.
     */
    private String id;
    private String content;
    private String generate_time;
    private String interval_time;
    private String annex;
    /**
     * reply_count is read separately from the reply list; nothing here keeps it equal to the
     * list's size.
     */
    private int reply_count;
    private String time_tran;
    /**
     * Jackson fills this list with ReplyBean objects. It is null when the key is missing and empty
     * when the JSON array is empty, so callers should check for null before iterating.
     */
    private List<ReplyBean> reply;
    /**
     * is_attention has a getter and setter but no JSON rename, so it reads from the key of the
     * same name.
     */
    private int is_attention;

    public String getAdd_time() {
        return add_time;
    }

    public String getAnnex() {
        return annex;
    }

    public int getComment_like_count() {
        return comment_like_count;
    }

    public String getComment_user_id() {
        return comment_user_id;
    }

    public String getContent() {
        return content;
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

    public String getInterval_time() {
        return interval_time;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public int getIs_comment_like_count() {
        return is_comment_like_count;
    }

    public String getNickname() {
        return nickname;
    }

    public int getParent_id() {
        return parent_id;
    }

    public String getParent_nickname() {
        return parent_nickname;
    }

    public List<ReplyBean> getReply() {
        return reply;
    }

    public int getReply_count() {
        return reply_count;
    }

    public String getTime_tran() {
        return time_tran;
    }

    public int getType() {
        return type;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setAnnex(String annex) {
        this.annex = annex;
    }

    public void setComment_like_count(int comment_like_count) {
        this.comment_like_count = comment_like_count;
    }

    public void setComment_user_id(String comment_user_id) {
        this.comment_user_id = comment_user_id;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setInterval_time(String interval_time) {
        this.interval_time = interval_time;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public void setIs_comment_like_count(int is_comment_like_count) {
        this.is_comment_like_count = is_comment_like_count;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public void setParent_nickname(String parent_nickname) {
        this.parent_nickname = parent_nickname;
    }

    public void setReply(List<ReplyBean> reply) {
        this.reply = reply;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public void setTime_tran(String time_tran) {
        this.time_tran = time_tran;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * ReplyBean is static, so Jackson can build it without an enclosing ShowComment. It must also
     * be Serializable, or writing a ShowComment with a non-empty reply list would throw
     * NotSerializableException.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ReplyBean implements Serializable{

        private String generate_time;
        private int parent_id;
        private String head_img;
        private int status;
        private String parent_nickname;
        /**
         * reply_user_id, user_id, dynamic_id and dynamic_user_id are ints. A key here holding text
         * that is not a number makes the whole comment read fail, not just this reply.
         */
        private int reply_user_id;
        /**
         * is_read and status are int flags copied straight from JSON; a missing key leaves 0.
         */
        private int is_read;
        /**
         * age is a String while sex is an int. Neither is validated, and age is not worked out
         * from date_birth here.
         */
        private String age;
        private int sex;
        private String content;
        private int dynamic_id;
        private int id;
        private int is_comment_like_count;
        private String date_birth;
        private int user_id;
        private String nickname;
        private String time_tran;
        private int comment_like_count;
        private int dynamic_user_id;
        /**
         * annex is the last field and, like every String here, stays null when its key is absent.
         */
        private String annex;

        public String getAge() {
            return age;
        }

        public String getAnnex() {
            return annex;
        }

        public int getComment_like_count() {
            return comment_like_count;
        }

        public String getContent() {
            return content;
        }

        public String getDate_birth() {
            return date_birth;
        }

        public int getDynamic_id() {
            return dynamic_id;
        }

        public int getDynamic_user_id() {
            return dynamic_user_id;
        }

        public String getGenerate_time() {
            return generate_time;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getId() {
            return id;
        }

        public int getIs_comment_like_count() {
            return is_comment_like_count;
        }

        public int getIs_read() {
            return is_read;
        }

        public String getNickname() {
            return nickname;
        }

        public int getParent_id() {
            return parent_id;
        }

        public String getParent_nickname() {
            return parent_nickname;
        }

        public int getReply_user_id() {
            return reply_user_id;
        }

        public int getSex() {
            return sex;
        }

        public int getStatus() {
            return status;
        }

        public String getTime_tran() {
            return time_tran;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setAnnex(String annex) {
            this.annex = annex;
        }

        public void setComment_like_count(int comment_like_count) {
            this.comment_like_count = comment_like_count;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDate_birth(String date_birth) {
            this.date_birth = date_birth;
        }

        public void setDynamic_id(int dynamic_id) {
            this.dynamic_id = dynamic_id;
        }

        public void setDynamic_user_id(int dynamic_user_id) {
            this.dynamic_user_id = dynamic_user_id;
        }

        public void setGenerate_time(String generate_time) {
            this.generate_time = generate_time;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_comment_like_count(int is_comment_like_count) {
            this.is_comment_like_count = is_comment_like_count;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public void setParent_nickname(String parent_nickname) {
            this.parent_nickname = parent_nickname;
        }

        public void setReply_user_id(int reply_user_id) {
            this.reply_user_id = reply_user_id;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTime_tran(String time_tran) {
            this.time_tran = time_tran;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
