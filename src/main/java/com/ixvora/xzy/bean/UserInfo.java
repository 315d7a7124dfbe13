/*
 * Carries a user's profile as exchanged with Jackson, plus a nested FriendBean holding one
 * friendship record. Most fields bind through their accessors to the JSON key of the same
 * snake_case name. Five are renamed with @JsonProperty so that Java-style names such as userId
 * read and write server keys such as id. Unknown keys are ignored at both levels. An absent key
 * leaves a String or the photo list null and an int at 0. There is no behaviour beyond the
 * accessors and the two constructors.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Ignoring unknown keys lets the server send extra profile fields without failing the parse. The
 * annotation applies only to this class, so FriendBean carries its own copy.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo {

    /**
     * The annotation renames the whole property, not just the field. Jackson merges this field
     * with getUserId and setUserId, so a JSON key id fills userId and serialising writes id, never
     * userId. The same holds for nickname, phone, head_img and is_attention below. Removing one of
     * these annotations would leave that value at null or 0 after parsing, because the server key
     * would then be skipped as unknown.
     */
    @JsonProperty("id")
    private String userId;
    private String type;
    @JsonProperty("nickname")
    private String nickName;
    /**
     * For example, an input key phone with value 123 ends up in getMobile(), while a key named
     * mobile is skipped as unknown.
     */
    @JsonProperty("phone")
    private String mobile;
    private String regid;
    private String password;
    private String token;
    private int status_str;
    private int vip_count;
    private int like_count;
    private String invite_code;
    private String invite_user_id;
    private String login_time;
    private int age;
    private int sex;
    private String constellation;
    private String date_birth;
    @JsonProperty("head_img")
    private String headImg;
    private String city_name;
    private String email;
    private String sign;
    private String interest;
    private String career;
    private String school;
    private int near_3_day;
    private String juli;
    private int check_message_staut;
    private String check_message;
    private int attention_count;
    private int fans_count;
    private int grade;
    private String diamond_vip_start_time;
    private String diamond_vip_end_time;
    private String parent_id;
    private String child_id;
    private int is_mutual;
    private int is_friend;
    /**
     * The matching accessors are getIsAttention and setIsAttention, so without this annotation
     * Jackson would use the key isAttention rather than is_attention.
     */
    @JsonProperty("is_attention")
    private int isAttention;
    /**
     * photo binds to a JSON array of strings. It stays null, not empty, when the key is missing,
     * so callers must check for null before iterating.
     */
    private List<String> photo;
    /**
     * friend receives a nested JSON object and is built as a FriendBean. It is null when the key
     * is absent.
     */
    private FriendBean friend;
    private String groupid;

    private int is_perfect;


    /**
     * Fills only nickName, leaving every other reference field null and every int 0.
     */
    public UserInfo(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Declaring the one-argument constructor removes Java's implicit default one. Jackson uses
     * this empty constructor to create the object before calling setters, so deleting it would
     * stop Jackson from building a UserInfo from a JSON object.
     */
    public UserInfo() {
    }

    /**
     * Getters are grouped ahead of setters in alphabetical order. Jackson pairs them with fields
     * by the name after get or set, so their position does not matter.
     */
    public int getAge() {
        return age;
    }

    public int getAttention_count() {
        return attention_count;
    }

    public String getCareer() {
        return career;
    }

    public String getCheck_message() {
        return check_message;
    }

    public int getCheck_message_staut() {
        return check_message_staut;
    }

    public String getChild_id() {
        return child_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getDate_birth() {
        return date_birth;
    }

    public String getDiamond_vip_end_time() {
        return diamond_vip_end_time;
    }

    public String getDiamond_vip_start_time() {
        return diamond_vip_start_time;
    }

    public String getEmail() {
        return email;
    }

    public int getFans_count() {
        return fans_count;
    }

    public FriendBean getFriend() {
        return friend;
    }

    public int getGrade() {
        return grade;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getInterest() {
        return interest;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getInvite_user_id() {
        return invite_user_id;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public int getIs_mutual() {
        return is_mutual;
    }

    public int getIs_perfect() {
        return is_perfect;
    }

    public String getJuli() {
        return juli;
    }

    public int getLike_count() {
        return like_count;
    }

    public String getLogin_time() {
        return login_time;
    }

    public String getMobile() {
        return mobile;
    }

    public int getNear_3_day() {
        return near_3_day;
    }

    public String getNickName() {
        return nickName;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getPassword() {
        return password;
    }

    public List<String> getPhoto() {
        return photo;
    }

    public String getRegid() {
        return regid;
    }

    public String getSchool() {
        return school;
    }

    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public int getStatus_str() {
        return status_str;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public int getVip_count() {
        return vip_count;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAttention_count(int attention_count) {
        this.attention_count = attention_count;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public void setCheck_message(String check_message) {
        this.check_message = check_message;
    }

    public void setCheck_message_staut(int check_message_staut) {
        this.check_message_staut = check_message_staut;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setDate_birth(String date_birth) {
        this.date_birth = date_birth;
    }

    public void setDiamond_vip_end_time(String diamond_vip_end_time) {
        this.diamond_vip_end_time = diamond_vip_end_time;
    }

    public void setDiamond_vip_start_time(String diamond_vip_start_time) {
        this.diamond_vip_start_time = diamond_vip_start_time;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public void setFriend(FriendBean friend) {
        this.friend = friend;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setInvite_user_id(String invite_user_id) {
        this.invite_user_id = invite_user_id;
    }

    /**
     * setIsAttention and getIsAttention must keep this spelling to stay merged with the annotated
     * isAttention field. With another spelling, Jackson would treat them as a separate property
     * with its own key.
     */
    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    public void setIs_mutual(int is_mutual) {
        this.is_mutual = is_mutual;
    }

    public void setIs_perfect(int is_perfect) {
        this.is_perfect = is_perfect;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNear_3_day(int near_3_day) {
        this.near_3_day = near_3_day;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes through that same
     * list are visible here too.
     */
    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }

    public void setRegid(String regid) {
        this.regid = regid;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStatus_str(int status_str) {
        this.status_str = status_str;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVip_count(int vip_count) {
        this.vip_count = vip_count;
    }

    /**
     * Holds one friendship record read from the nested friend object: two user ids, a creation
     * time, two int status fields and a check message. It is static, so Jackson can create it
     * through its implicit no-argument constructor without an enclosing UserInfo. It ignores
     * unknown keys on its own because the outer annotation does not reach it. Its fields bind to
     * keys of the same names.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FriendBean {

        private String id;
        /**
         * status_str and status are separate ints filled from separate keys, and setting one never
         * changes the other.
         */
        private int status_str;
        private int status;
        private String generate_time;
        private String user_id_from;
        private String user_id_to;
        private String check_message;

        public String getCheck_message() {
            return check_message;
        }

        public String getGenerate_time() {
            return generate_time;
        }

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getStatus_str() {
            return status_str;
        }

        public String getUser_id_from() {
            return user_id_from;
        }

        public String getUser_id_to() {
            return user_id_to;
        }

        public void setCheck_message(String check_message) {
            this.check_message = check_message;
        }

        public void setGenerate_time(String generate_time) {
            this.generate_time = generate_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatus_str(int status_str) {
            this.status_str = status_str;
        }

        public void setUser_id_from(String user_id_from) {
            this.user_id_from = user_id_from;
        }

        public void setUser_id_to(String user_id_to) {
            this.user_id_to = user_id_to;
        }
    }
}
