/*
 * Holds one int tag, written through setTag; unknown JSON keys are ignored when it is read.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <p>描述 ：首次进入的标记（本地数据库）</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Frist {

    private int tag;

    public void setTag(int tag) {
        this.tag = tag;
    }
}
