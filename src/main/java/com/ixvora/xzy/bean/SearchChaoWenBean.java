/*
 * Holds one saved keyword and a long time beside it, with the same shape as SearchBean; both
 * fields can be set in code.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <p>描述 ：潮闻搜索历史（本地数据库）</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchChaoWenBean {

    private String keywords;
    /**
     * A primitive long, which stays 0 until set.
     */
    private long time;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
