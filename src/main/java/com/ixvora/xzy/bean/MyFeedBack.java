/*
 * Holds one page of FeedBack items read from JSON, together with a total_count. Unknown keys are
 * ignored.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyFeedBack {
    private int total_count;
    /**
     * Stays null if the list key is absent. Nothing here checks total_count against the list size.
     */
    private List<FeedBack> list;

    public List<FeedBack> getList() {
        return list;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setList(List<FeedBack> list) {
        this.list = list;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
}
