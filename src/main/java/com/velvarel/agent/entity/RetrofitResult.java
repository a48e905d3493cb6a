/*
 * Gson fills this envelope from the whole response body. T becomes the concrete payload type
 * because ResponseConvertFactory hands Gson the full generic type.
 */
package com.velvarel.agent.entity;

/**
 * Envelope of every response: {success, code, message, data}. code 0 means OK; a business
 * failure comes back as success false with a non-zero code and a readable message.
 */
public class RetrofitResult<T> {

    /**
     * Stays false when the field is missing from the JSON, since Gson leaves the Java default.
     */
    public boolean success;

    public int code;

    public String message;

    /**
     * Null for the calls that answer without a payload.
     */
    public T data;

    public boolean getSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
