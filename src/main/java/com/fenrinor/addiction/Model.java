package com.fenrinor.addiction;

/**
 * The server's answer to the real-name checks: its code (200 is success), message and data.
 */
public class Model<T> {
    public int code;
    public String message;
    public T data;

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
