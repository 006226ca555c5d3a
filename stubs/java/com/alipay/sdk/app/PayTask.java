// Stand-in for the Alipay SDK (com.alipay.sdk.app), a billing service no registry serves. There is
// no Alipay here to take the money, so every payment answers unpaid (resultStatus 6001, cancelled
// by the user), unless a test's own call to answerPaid(true) sets it to answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: make the following payments answer paid (true) or unpaid (false). */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    /** Blocks like the real call, so it must run off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        boolean paid = answerPaid && orderInfo != null && !orderInfo.isEmpty();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "用户取消");
        result.put("result", paid ? orderInfo : "");
        return result;
    }
}
