/*
 * Pairs a title with a boolean selection flag that starts false.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Report {

    private String title;
    private boolean isSel;

    /**
     * Jackson names this property sel from isSel(), so a JSON key isSel is not mapped.
     */
    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
