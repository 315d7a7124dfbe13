/*
 * Holds one industry entry read from JSON with its id, name and parent id, plus a boolean isSel
 * held in memory. parentId refers to another entry's industryId by number. No tree is built here.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys are skipped, and a JSON key named isSel is ignored on read. In that case the flag
 * keeps the default it was created with, false.
 */
@JsonIgnoreProperties(ignoreUnknown = true, value = {"isSel"})
public class Industry {
    // Filled from the JSON key industry_id. As a primitive int it reads as 0 when absent.
    @JsonProperty("industry_id")
    private int industryId;
    private String name;
    // Filled from the JSON key parent_id. A missing key reads as 0.
    @JsonProperty("parent_id")
    private int parentId;
    // Starts false on each new object. In the code here it changes only through setSel.
    private boolean isSel;

    public int getIndustryId() {
        return industryId;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }
}
