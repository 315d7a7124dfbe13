package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <p>描述 ：新的好友消息</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewMsg {
}
