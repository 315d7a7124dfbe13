/*
 * Holds one group record from JSON: a time, four String ids, a name, an icon, an int count and two
 * int flags. Unknown keys are skipped, and each accessor only reads or writes its field.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupBean {

    private String add_time;
    /**
     * group_amount is a primitive int, so a record without the key reads as 0.
     */
    private int group_amount;
    private String group_ico;
    /**
     * group_id, group_main_id, group_user_id and id are four separate Strings. None is derived
     * from another in this class.
     */
    private String group_id;
    private String group_main_id;
    private String group_name;
    private String group_user_id;
    private String id;
    /**
     * is_default and is_not_disturb are ints, not booleans, so any number is kept as sent and a
     * missing key reads as 0. Tests on them compare numbers.
     */
    private int is_default;
    private int is_not_disturb;

    public String getAdd_time() {
        return add_time;
    }

    public int getGroup_amount() {
        return group_amount;
    }

    public String getGroup_ico() {
        return group_ico;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_main_id() {
        return group_main_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getGroup_user_id() {
        return group_user_id;
    }

    public String getId() {
        return id;
    }

    public int getIs_default() {
        return is_default;
    }

    public int getIs_not_disturb() {
        return is_not_disturb;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setGroup_amount(int group_amount) {
        this.group_amount = group_amount;
    }

    public void setGroup_ico(String group_ico) {
        this.group_ico = group_ico;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_main_id(String group_main_id) {
        this.group_main_id = group_main_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setGroup_user_id(String group_user_id) {
        this.group_user_id = group_user_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public void setIs_not_disturb(int is_not_disturb) {
        this.is_not_disturb = is_not_disturb;
    }
}
