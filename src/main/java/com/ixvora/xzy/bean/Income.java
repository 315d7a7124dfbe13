/*
 * Holds one income record from JSON: a time, a nickname and head image, the amount as text, an
 * order number and an int type. Unknown keys are skipped, and each accessor only reads or writes
 * its field.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Income {

    private String add_time;
    private String head_img;
    private String id;
    /**
     * income_money stays a String. Summing records needs parsing, and BigDecimal keeps the decimal
     * digits exact where double would round.
     */
    private String income_money;
    private String nickname;
    private String order_number;
    /**
     * type is a primitive int, so a record without the key reads as type 0.
     */
    private int type;

    public String getAdd_time() {
        return add_time;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getId() {
        return id;
    }

    public String getIncome_money() {
        return income_money;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrder_number() {
        return order_number;
    }

    public int getType() {
        return type;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIncome_money(String income_money) {
        this.income_money = income_money;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public void setType(int type) {
        this.type = type;
    }
}
