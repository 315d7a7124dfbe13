/*
 * Holds one record read from JSON, with each key mapping to the same-named field through plain
 * accessors, while the annotation makes Jackson skip keys not listed here. Apart from type and
 * sex, which are ints, every value is a String, including counts and money.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <p>描述 ：    "head_img":"",
 *          "grade":"1",
 *          "income_money":"0",//收益
 *          "apprentice_count":"2",//收徒数
 *          "reg_time":"2018-10-26 17:01:34",//收徒时间
 *          "reg_time_interval":"3天前",//时间间隔
 *          "type":0,//是否收徒1是
 *          "id":"3"//用户id</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyTudi {

    private String head_img;
    private String nickname;
    private String grade;
    /**
     * income_money stays text, so a value such as "0" is kept as a string and needs parsing before
     * any sum or comparison.
     */
    private String income_money;
    /**
     * apprentice_count is also text; comparing two such strings puts "10" before "2", so convert
     * it to an integer before sorting or counting.
     */
    private String apprentice_count;
    private String reg_time;//收徒时间
    private String reg_time_interval;//收徒时间间隔
    /**
     * type and sex are primitive ints, so a missing key leaves 0, the same as an explicit 0.
     */
    private int type;
    private String id;

    private String phone;

    private int sex;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getIncome_money() {
        return income_money;
    }

    public void setIncome_money(String income_money) {
        this.income_money = income_money;
    }

    public String getApprentice_count() {
        return apprentice_count;
    }

    public void setApprentice_count(String apprentice_count) {
        this.apprentice_count = apprentice_count;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getReg_time_interval() {
        return reg_time_interval;
    }

    public void setReg_time_interval(String reg_time_interval) {
        this.reg_time_interval = reg_time_interval;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
