/*
 * Holds one title, which ActiveListDialog shows as a row; JSON keys other than title are ignored
 * when it is read.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <p>描述 ：活动弹窗</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
