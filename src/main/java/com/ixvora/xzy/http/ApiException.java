package com.ixvora.xzy.http;

/**
 * 服务器返回的 code 不为 "1" 时的异常，带服务器的 code 与 message
 */
public class ApiException extends RuntimeException {

    /**
     * The server's code exactly as sent; the server's message is getMessage().
     */
    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
