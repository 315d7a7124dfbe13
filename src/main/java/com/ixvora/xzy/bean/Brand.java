/*
 * Holds one Brand read from JSON: id, china_name, english_name and a thumb image, all text; the id
 * and thumb can be replaced, and unknown keys are ignored.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <p>描述 ：品牌</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Brand {

    private String id;
    private String china_name;
    private String english_name;
    private String thumb;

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
