/*
 * Holds values read from one JSON object: two image Strings, three int switches, a goods id, a
 * service time text and a wx value. Two JSON keys map onto differently named fields, and unknown
 * keys are skipped. Each accessor only reads or writes its field.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IndexImg {

    private String goods_id;
    /**
     * The JSON key app_welcome_img fills indexImgs, which is a single String, not a list.
     */
    @JsonProperty("app_welcome_img")
    private String indexImgs;
    /**
     * is_open_wx_pay, open_rent and open_video are ints kept as sent. A missing key reads as 0.
     */
    private int is_open_wx_pay;
    private int open_rent;
    private int open_video;
    private String service_online_time;
    /**
     * The JSON key app_start_img fills splashImg. Java callers use the splashImg accessors, while
     * the JSON uses the mapped key.
     */
    @JsonProperty("app_start_img")
    private String splashImg;
    private String wx;

    public String getGoods_id() {
        return goods_id;
    }

    public String getIndexImgs() {
        return indexImgs;
    }

    public int getIs_open_wx_pay() {
        return is_open_wx_pay;
    }

    public int getOpen_rent() {
        return open_rent;
    }

    public int getOpen_video() {
        return open_video;
    }

    public String getService_online_time() {
        return service_online_time;
    }

    public String getSplashImg() {
        return splashImg;
    }

    public String getWx() {
        return wx;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setIndexImgs(String indexImgs) {
        this.indexImgs = indexImgs;
    }

    public void setIs_open_wx_pay(int is_open_wx_pay) {
        this.is_open_wx_pay = is_open_wx_pay;
    }

    public void setOpen_rent(int open_rent) {
        this.open_rent = open_rent;
    }

    public void setOpen_video(int open_video) {
        this.open_video = open_video;
    }

    public void setService_online_time(String service_online_time) {
        this.service_online_time = service_online_time;
    }

    public void setSplashImg(String splashImg) {
        this.splashImg = splashImg;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }
}
