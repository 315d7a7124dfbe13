/*
 * Holds one user record as JSON delivers it, covering profile text, location, contact accounts,
 * login and registration data, credential and salt strings, balance and a membership period.
 * Jackson maps each snake_case key to the field of the same name through its getter and setter.
 * The exception is the key id, which fills userId. Unknown keys are dropped. Numeric codes and
 * flags are primitive ints, so an absent key leaves 0. Text values, including balance, latitude
 * and longitude, stay strings and are never parsed here. The class holds no logic beyond field
 * access.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Only keys matching a property below are read. Any other key is skipped rather than causing an
 * error, so server payloads may carry extra fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MarkerItem {

    private String time_tran;
    /**
     * The only floating-point field. An absent key leaves 0.0, which callers cannot tell apart
     * from a real zero.
     */
    private double juli;
    private String city_name;
    /**
     * Two further user id strings, separate from userId, each mapped by its own key name.
     */
    private String user_id_to;
    private String user_id_from;
    private String nickname;
    /**
     * Grade, sex, status, type, is_virtual, platform, is_perfect, check_message_staut, credit and
     * online are all ints, so each defaults to 0 when its key is missing.
     */
    private int grade;
    private String sign;
    private String career;
    private String school;
    private int sex;
    private String head_img;
    private String photo;
    private String channel_name;
    private String generate_time;
    /**
     * The external key is id, fixed by this annotation on the field. Jackson applies it to the
     * whole property, so getUserId and setUserId use it too. Removing the annotation would change
     * the expected key to userId and leave this field unfilled.
     */
    @JsonProperty("id")
    private String userId;
    private String number;
    private int status;
    private int type;
    private int is_virtual;
    /**
     * These four values are stored exactly as deserialized and handed back by their getters
     * unchanged. The class never transforms them.
     */
    private String password;
    private String passsalt;
    private String paysalt;
    private String payword;
    private String phone;
    private String zfb_real_name;
    private String zfb_account;
    private String alipay_user_id;
    private String wx;
    private String qq;
    private String wxqr;
    private String openid;
    private String email;
    private String note;
    private String interest;
    private String constellation;
    private String login_time;
    private String login_ip;
    /**
     * Kept as a string, so a caller must parse it before adding or comparing amounts.
     */
    private String  balance;
    private String reg_time;
    private String reg_ip;
    private String ip;
    /**
     * Latitude and longitude are strings, unlike juli, which is a double. Any coordinate math
     * needs parsing first.
     */
    private String latitude;
    private String longitude;
    private String token;
    private String invite_user_id;
    private String version;
    private int platform;
//    用户是否完善了个人资料，
    private int is_perfect;
    private String invite_code;
    private String check_message;
    /**
     * The key must be spelled exactly check_message_staut for this field to be filled.
     */
    private int check_message_staut;
    private String date_birth;
    private String brokerage;
    private int credit;
    private int online;
    /**
     * The start and end times are opaque strings. Nothing here checks whether the current time
     * falls between them.
     */
    private String diamond_vip_end_time;
    private String diamond_vip_start_time;

    /**
     * Getters come first in alphabetical order, then setters in the same order. Each is a plain
     * field read or write.
     */
    public String getAlipay_user_id() {
        return alipay_user_id;
    }

    public String getBalance() {
        return balance;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public String getCareer() {
        return career;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getCheck_message() {
        return check_message;
    }

    public int getCheck_message_staut() {
        return check_message_staut;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getCredit() {
        return credit;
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

    public String getGenerate_time() {
        return generate_time;
    }

    public int getGrade() {
        return grade;
    }

    public String getHead_img() {
        return head_img;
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

    public String getIp() {
        return ip;
    }

    public int getIs_perfect() {
        return is_perfect;
    }

    public int getIs_virtual() {
        return is_virtual;
    }

    public double getJuli() {
        return juli;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLogin_ip() {
        return login_ip;
    }

    public String getLogin_time() {
        return login_time;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNote() {
        return note;
    }

    public String getNumber() {
        return number;
    }

    public int getOnline() {
        return online;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPasssalt() {
        return passsalt;
    }

    public String getPassword() {
        return password;
    }

    public String getPaysalt() {
        return paysalt;
    }

    public String getPayword() {
        return payword;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public int getPlatform() {
        return platform;
    }

    public String getQq() {
        return qq;
    }

    public String getReg_ip() {
        return reg_ip;
    }

    public String getReg_time() {
        return reg_time;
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

    public int getStatus() {
        return status;
    }

    public String getTime_tran() {
        return time_tran;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the value read from the JSON id key.
     */
    public String getUserId() {
        return userId;
    }

    public String getUser_id_from() {
        return user_id_from;
    }

    public String getUser_id_to() {
        return user_id_to;
    }

    public String getVersion() {
        return version;
    }

    public String getWx() {
        return wx;
    }

    public String getWxqr() {
        return wxqr;
    }

    public String getZfb_account() {
        return zfb_account;
    }

    public String getZfb_real_name() {
        return zfb_real_name;
    }

    /**
     * Each setter overwrites its field with no validation. A JSON null on a string key replaces
     * any earlier value with null.
     */
    public void setAlipay_user_id(String alipay_user_id) {
        this.alipay_user_id = alipay_user_id;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBrokerage(String brokerage) {
        this.brokerage = brokerage;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setCheck_message(String check_message) {
        this.check_message = check_message;
    }

    public void setCheck_message_staut(int check_message_staut) {
        this.check_message_staut = check_message_staut;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setCredit(int credit) {
        this.credit = credit;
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

    public void setGenerate_time(String generate_time) {
        this.generate_time = generate_time;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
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

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIs_perfect(int is_perfect) {
        this.is_perfect = is_perfect;
    }

    public void setIs_virtual(int is_virtual) {
        this.is_virtual = is_virtual;
    }

    public void setJuli(double juli) {
        this.juli = juli;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLogin_ip(String login_ip) {
        this.login_ip = login_ip;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPasssalt(String passsalt) {
        this.passsalt = passsalt;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPaysalt(String paysalt) {
        this.paysalt = paysalt;
    }

    public void setPayword(String payword) {
        this.payword = payword;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setReg_ip(String reg_ip) {
        this.reg_ip = reg_ip;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime_tran(String time_tran) {
        this.time_tran = time_tran;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Jackson also calls this setter for the id key, because the annotation on the field names the
     * whole property.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUser_id_from(String user_id_from) {
        this.user_id_from = user_id_from;
    }

    public void setUser_id_to(String user_id_to) {
        this.user_id_to = user_id_to;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public void setWxqr(String wxqr) {
        this.wxqr = wxqr;
    }

    public void setZfb_account(String zfb_account) {
        this.zfb_account = zfb_account;
    }

    public void setZfb_real_name(String zfb_real_name) {
        this.zfb_real_name = zfb_real_name;
    }

}
