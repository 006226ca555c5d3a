// Stand-in for the Aliyun phone-number authentication SDK (com.mobile.auth.gatewayauth), which no
// registry serves: the token answers as the SDK reports them, as JSON text.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
