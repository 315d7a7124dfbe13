/*
 * Maps one JSON profile-and-relation record through Jackson. It holds profile fields such as age,
 * career and city_name, coordinates and juli as strings, and user_id_from/user_id_to with a
 * status. An isCheck flag is held alongside but binds under a different JSON name, as noted at
 * that field.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Friend {

    private String age;
    private String career;
    private String check_message;
    private String city_name;
    private String constellation;
    private String date_birth;
    private String generate_time;
    private String head_img;
    private String id;
    private String juli;
    /**
     * Latitude and longitude stay Strings exactly as the JSON sends them. Code needing numbers
     * must parse them, for example with Double.parseDouble, so a null or malformed value fails
     * there rather than during JSON reading.
     */
    private String latitude;   //纬度
    private String login_time;
    private String longitude;   //经度
    private String nickname;
    /**
     * sex and status are primitive ints, so an absent or null key reads as 0, indistinguishable
     * from a 0 that was sent.
     */
    private int sex;
    private String sign;
    private int status;
    private String user_id_from;
    private String user_id_to;
    /**
     * Jackson derives this property's name from isCheck() and setCheck() as check, not isCheck. So
     * the JSON key check sets it, a key isCheck is dropped as unknown, and serializing writes
     * check. It starts false.
     */
    private boolean isCheck;

    public String getAge() {
        return age;
    }

    public String getCareer() {
        return career;
    }

    public String getCheck_message() {
        return check_message;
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

    public String getGenerate_time() {
        return generate_time;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getId() {
        return id;
    }

    public String getJuli() {
        return juli;
    }

    public String getLatitude() {
        return latitude;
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

    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public int getStatus() {
        return status;
    }

    public String getUser_id_from() {
        return user_id_from;
    }

    public String getUser_id_to() {
        return user_id_to;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    /**
     * Assigns without this. because the parameter is named check and so does not shadow the field
     * isCheck.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCheck_message(String check_message) {
        this.check_message = check_message;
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

    public void setGenerate_time(String generate_time) {
        this.generate_time = generate_time;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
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

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_id_from(String user_id_from) {
        this.user_id_from = user_id_from;
    }

    public void setUser_id_to(String user_id_to) {
        this.user_id_to = user_id_to;
    }
}
