/*
 * Holds a state string and an ordered list of DataBean nodes, each a context text and a time, read
 * from JSON; the list can be replaced whole.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * <p>描述 ：物流信息</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WuLiuInfo {

    private String state;
    /**
     * Null when the key is absent; the elements keep the order of the JSON array.
     */
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    //物流节点
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DataBean {
        /**
         * A static nested class, so Jackson can create it on its own; time has a setter, and
         * context does not.
         */
        private String context;
        private String time;

        public String getContext() {
            return context;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
