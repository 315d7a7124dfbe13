/*
 * Wraps any payload type in a code and message envelope read from JSON.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <p>描述 ：服务器返回的外层数据 {"code":"1","message":"...","data":...}</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HttpResponse<T> {

    private String code;
    private String message;
    /**
     * Jackson binds data to T only when given the full generic type; given the raw class, it makes
     * data a Map or a List.
     */
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
