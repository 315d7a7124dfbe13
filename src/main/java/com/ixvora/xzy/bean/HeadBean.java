package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <p>描述 ：修改头像</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HeadBean {
}
