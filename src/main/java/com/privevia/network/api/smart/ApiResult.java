package com.privevia.network.api.smart;

/**
 * The reply envelope of the app's API: code 0 means OK, then data holds the answer; otherwise msg
 * says what went wrong.
 */
public class ApiResult<T> {
    public int code;
    public String msg;
    public T data;
}
