package com.privevia.user.payment;

import com.privevia.network.api.smart.ApiResult;

/** The envelope of fetchWXPaymentInfo. */
public class WXPaymentInfoApiResult extends ApiResult<WXPaymentInfo> {
}
