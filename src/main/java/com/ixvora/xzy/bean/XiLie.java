/*
 * Holds one XiLie entry read from JSON: id, china_name, english_name and an image URL, all text;
 * only the id can be replaced, and unknown keys are ignored.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <p>描述 ：系列</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XiLie {

    private String id;
    private String china_name;
    private String english_name;
    private String img_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChina_name() {
        return china_name;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public String getImg_url() {
        return img_url;
    }
}
