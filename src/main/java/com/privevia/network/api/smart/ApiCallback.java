package com.privevia.network.api.smart;

/**
 * Answer of SmartApiBase.execute, on the main thread. Callers override the subset they need.
 * onResult sees every parsed envelope; onSuccess gets its data when the code is OK (or the raw
 * JSONObject). A failure enters at onError(code, msg) and, unless overridden, goes on to
 * onFailure(code, msg), then onError(msg), then onFail(msg): a caller gets it once, in the form
 * it overrides.
 */
public abstract class ApiCallback<T> {
    public void onResult(ApiResult<T> result) {
    }

    public void onSuccess(T data) {
    }

    public void onError(int code, String msg) {
        onFailure(code, msg);
    }

    public void onFailure(int code, String msg) {
        onError(msg);
    }

    public void onError(String msg) {
        onFail(msg);
    }

    public void onFail(String msg) {
    }
}
