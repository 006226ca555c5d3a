package com.privevia.network.api.smart;

/**
 * The raw reply body of a request sent with SmartApiBase.send, on the main thread.
 */
public interface ResponseListener {
    void onSuccess(String response);

    void onFailure(String errorMsg);
}
