/*
 * Holds four String values that Jackson reads, each server key renamed onto a Java field by
 * @JsonProperty, with unknown keys ignored. A value stays null when its key is absent.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionInfo {
    /**
     * new_version :
     * info :
     * type :
     * url :
     */

    @JsonProperty("new_version")
    private String newversion;
    @JsonProperty("info")
    private String updinfo;
    /**
     * The rename sits on the field, so Jackson also writes the key type when serialising, not
     * updtype. The key url is handled the same way.
     */
    @JsonProperty("type")
    private String updtype;
    @JsonProperty("url")
    private String updurl;


    public String getNewversion() {
        return newversion;
    }

    public String getUpdinfo() {
        return updinfo;
    }

    public String getUpdtype() {
        return updtype;
    }

    public String getUpdurl() {
        return updurl;
    }

    public void setNewversion(String newversion) {
        this.newversion = newversion;
    }

    public void setUpdinfo(String updinfo) {
        this.updinfo = updinfo;
    }

    public void setUpdtype(String updtype) {
        this.updtype = updtype;
    }

    public void setUpdurl(String updurl) {
        this.updurl = updurl;
    }
}
