/*
 * Maps a JSON record through Jackson, renaming id, label_name and zone_id to goodsId, goodsName
 * and zoneId, and skipping unknown keys.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Goods {

    @JsonProperty("id")
    private String goodsId;
    @JsonProperty("label_name")
    private String goodsName;
    @JsonProperty("zone_id")
    private String zoneId;
    private String service_id;

    /**
     * Jackson exposes this as the property sel through isSel() and setSel(), so only a JSON key
     * sel sets it. Otherwise it starts false.
     */
    private boolean isSel;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getService_id() {
        return service_id;
    }

    public String getZoneId() {
        return zoneId;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }
}
