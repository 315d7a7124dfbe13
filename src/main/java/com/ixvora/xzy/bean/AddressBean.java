/*
 * Holds one address read from JSON by Jackson, every field as text; only the id can be changed
 * afterwards, and Serializable lets the whole object be written with Java serialization since all
 * its fields are Strings.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * <p>描述 ：收货地址</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddressBean implements Serializable {

    private String id;
    private String real_name;
    private String phone;
    private String areaid;
    private String address;
    /**
     * default is a Java keyword, so the field takes another name and this maps the JSON key
     * default onto it.
     */
    @JsonProperty("default")
    private String defaultX;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAreaid() {
        return areaid;
    }

    public String getAddress() {
        return address;
    }

    public String getDefaultX() {
        return defaultX;
    }
}
