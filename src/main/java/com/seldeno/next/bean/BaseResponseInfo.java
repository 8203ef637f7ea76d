package com.seldeno.next.bean;

import java.io.Serializable;

/**
 * Plain server answer: a status code and a message.
 */
public class BaseResponseInfo implements Serializable {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BaseResponseInfo{status=" + status + ", message='" + message + "'}";
    }
}
