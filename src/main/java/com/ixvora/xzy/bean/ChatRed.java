package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <p>描述 ：客服红点</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRed {
}
