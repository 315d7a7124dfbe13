/*
 * Holds a userId, an int chatNum and chatBg as raw bytes. Jackson writes the byte array as a
 * Base64 string and reads one back into bytes, and the setter keeps the caller's array reference.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatDbBean {
    private byte[] chatBg;
    private int chatNum;
    private String userId;

    public byte[] getChatBg() {
        return chatBg;
    }

    public int getChatNum() {
        return chatNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setChatBg(byte[] chatBg) {
        this.chatBg = chatBg;
    }

    public void setChatNum(int chatNum) {
        this.chatNum = chatNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
