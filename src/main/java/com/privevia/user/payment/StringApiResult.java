package com.privevia.user.payment;

import com.privevia.network.api.smart.ApiResult;

/** The envelope of fetchAliPaymentInfo: data is the order string. */
public class StringApiResult extends ApiResult<String> {
}
