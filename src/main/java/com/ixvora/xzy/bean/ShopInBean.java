package com.ixvora.xzy.bean;

/**
 * <p>描述 ：商户入驻的缓存</p>
 */
public class ShopInBean {
}
