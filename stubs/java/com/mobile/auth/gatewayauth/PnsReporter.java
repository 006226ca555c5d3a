// Stand-in for the Aliyun phone-number authentication SDK (com.mobile.auth.gatewayauth), which no
// registry serves: the SDK's log switch.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    boolean loggerEnable;

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }
}
