/*
 * Holds one WuLiuBean entry from JSON, a name and a code; only the name can be replaced
 * afterwards.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <p>描述 ：物流公司</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WuLiuBean {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }
}
