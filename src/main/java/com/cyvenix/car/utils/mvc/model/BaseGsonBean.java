/*
 * Generic over the payload type T, so one envelope class serves every endpoint; getData returns
 * the payload as stored, null when the answer carried none.
 */
package com.cyvenix.car.utils.mvc.model;

/**
 * Envelope of every server answer: {"success", "code", "message", "data"}. Business failures come
 * with success false and the reason in message.
 */
public class BaseGsonBean<T> {
    private boolean success;
    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
