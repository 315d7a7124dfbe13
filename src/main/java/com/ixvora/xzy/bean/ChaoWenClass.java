/*
 * Maps a JSON object with keys "id" and "name" onto chaoWenId and chaoWenName. The @JsonProperty
 * names on the fields also rename the matching accessors, so serialization writes "id" and "name"
 * back out.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChaoWenClass {
    @JsonProperty("id")
    private String chaoWenId;
    @JsonProperty("name")
    private String chaoWenName;

    public String getChaoWenId() {
        return chaoWenId;
    }

    public String getChaoWenName() {
        return chaoWenName;
    }

    public void setChaoWenId(String chaoWenId) {
        this.chaoWenId = chaoWenId;
    }

    public void setChaoWenName(String chaoWenName) {
        this.chaoWenName = chaoWenName;
    }
}
