/*
 * Holds four public String fields, read and written directly since there are no accessors.
 */
package com.ixvora.xzy.bean;

public class ShareInfoBean {
    public String share_title;
    public String share_intr;
    public String share_img;
    public String share_url;
}
