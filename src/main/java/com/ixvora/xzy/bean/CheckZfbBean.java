/*
 * Maps a JSON object with status, zfb_account and zfb_real_name through Jackson, ignoring any
 * other keys.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckZfbBean {

    /**
     * status is a primitive int, so a missing or null status key reads as 0.
     */
    private int status;
    private String zfb_account;
    private String zfb_real_name;

    public int getStatus() {
        return status;
    }

    public String getZfb_account() {
        return zfb_account;
    }

    public String getZfb_real_name() {
        return zfb_real_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setZfb_account(String zfb_account) {
        this.zfb_account = zfb_account;
    }

    public void setZfb_real_name(String zfb_real_name) {
        this.zfb_real_name = zfb_real_name;
    }
}
