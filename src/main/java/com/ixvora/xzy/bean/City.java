/*
 * Maps an area record from JSON through Jackson. It renames the JSON keys areaid, parentid and
 * areaname to cityId, parentId and cityName, and skips unknown keys.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class City {

    /**
     * An annotation on the private field renames the whole property, getter and setter included,
     * so serializing a City also writes areaid rather than cityId.
     */
    @JsonProperty("areaid")
    private int cityId;
    @JsonProperty("parentid")
    private int parentId;
    @JsonProperty("areaname")
    private String cityName;
    @JsonProperty("listorder")
    private int listorder;
    private String pinyin;
    private String initials;
    /**
     * child, pinyin and initials carry no annotation, so their JSON keys are the field names
     * themselves. child stays 0 when absent.
     */
    private int child;

    public int getChild() {
        return child;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getInitials() {
        return initials;
    }

    public int getListorder() {
        return listorder;
    }

    public int getParentId() {
        return parentId;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setChild(int child) {
        this.child = child;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public void setListorder(int listorder) {
        this.listorder = listorder;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
