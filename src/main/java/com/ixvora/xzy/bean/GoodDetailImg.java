/*
 * Holds a single image URL read from JSON; any other keys in the object are ignored.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <p>描述 ：协议图片</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodDetailImg {

    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}
