/*
 * Generic response envelope carrying a numeric code, a message and a typed data payload.
 */
package com.garvavik.datapandora.model;

public class BaseResult<T> {
    public int    code;
    public String msg;
    public T      data;
}
