/*
 * Holds a set of integer counters: wish, history, show, fan, collection, attention and dynamic.
 * Each is filled from its snake_case key through the getter and setter of that name, and unknown
 * keys are ignored.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MineBean {

    /**
     * All counters are primitive ints, so a missing key leaves 0 rather than null.
     */
    private int wish_count;
    private int history_count;
    private int show_count;
    private int fan_count;
    /**
     * This field is filled from the key attention_company_count, not collection_count. A payload
     * carrying a collection_count key would leave this at 0, and that key would be dropped as
     * unknown.
     */
    @JsonProperty("attention_company_count")
    private int collection_count;
    /**
     * A separate key and counter from attention_company_count above. The two are never combined
     * here.
     */
    private int attention_count;
    private int dynamic_count;

    public int getAttention_count() {
        return attention_count;
    }

    public int getCollection_count() {
        return collection_count;
    }

    public int getDynamic_count() {
        return dynamic_count;
    }

    public int getFan_count() {
        return fan_count;
    }

    public int getHistory_count() {
        return history_count;
    }

    public int getShow_count() {
        return show_count;
    }

    public int getWish_count() {
        return wish_count;
    }

    public void setAttention_count(int attention_count) {
        this.attention_count = attention_count;
    }

    public void setCollection_count(int collection_count) {
        this.collection_count = collection_count;
    }

    public void setDynamic_count(int dynamic_count) {
        this.dynamic_count = dynamic_count;
    }

    public void setFan_count(int fan_count) {
        this.fan_count = fan_count;
    }

    public void setHistory_count(int history_count) {
        this.history_count = history_count;
    }

    public void setShow_count(int show_count) {
        this.show_count = show_count;
    }

    public void setWish_count(int wish_count) {
        this.wish_count = wish_count;
    }
}
