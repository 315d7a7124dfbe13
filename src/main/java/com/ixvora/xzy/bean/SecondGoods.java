/*
 * Holds one record read from JSON: an id, class_name, icon and image URLs, label, link, sort
 * order, service id and status, plus a boolean isCheck flag. Each field has a plain getter and
 * setter, and unknown keys are skipped.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SecondGoods {

    private String id;
    private String class_name;
    private String ico_url;
    private String img_url;
    private String label_id;
    private String linkurl;
    /**
     * sort is the only int, so a missing key leaves 0, which ties with any item sent with 0.
     */
    private int sort;
    private String service_id;
    /**
     * status is a String here, so it is compared as text rather than as a number.
     */
    private String status;
    private boolean isCheck;

    /**
     * Jackson names this property check from isCheck() and setCheck(), so a JSON key isCheck is
     * not mapped and the flag stays false.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getIco_url() {
        return ico_url;
    }

    public void setIco_url(String ico_url) {
        this.ico_url = ico_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
