/*
 * Holds one feedback entry read from JSON: its content, date and photo, and a reply content with a
 * reply date, all as text; only content has a setter.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <p>描述 ：意见反馈</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedBack {

    private String date;
    private String content;
    private String photo;
    /**
     * The reply fields are null when the JSON has no such keys.
     */
    private String replyContent;
    private String replyDate;

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyDate() {
        return replyDate;
    }
}
