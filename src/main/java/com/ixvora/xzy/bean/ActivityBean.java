package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <p>描述 ：活动弹窗</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityBean {
}
