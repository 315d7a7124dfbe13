/*
 * Holds a chatId, an int chatNum and a token String, bound from JSON by Jackson. chatNum defaults
 * to 0 and the Strings to null when their keys are missing.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatBean {
    private String chatId;
    private int chatNum;
    private String token;

    public String getChatId() {
        return chatId;
    }

    public int getChatNum() {
        return chatNum;
    }

    public String getToken() {
        return token;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setChatNum(int chatNum) {
        this.chatNum = chatNum;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
