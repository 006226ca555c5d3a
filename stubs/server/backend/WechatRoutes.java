/*
 * Stand-in for WeChat's sign-in service (api.weixin.qq.com), which can't be had here: the login
 * code the WeChat app hands out is traded for a token and an openid by the app's server, which
 * keeps the app secret (/user/wxAccessToken, answered as WeChat's /sns/oauth2/access_token would
 * answer it), and the token opens that user's profile (/sns/userinfo). Each answer is made from
 * the code: the same code is always the same WeChat user; a missing code or a token that isn't the
 * code's is refused with WeChat's error codes.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

final class WechatRoutes {
    static void register(BackendServer s) {
        s.route("/user/wxAccessToken", r -> {
            String code = r.param("code");
            if (code.isEmpty()) {
                return new JSONObject().fluentPut("errcode", 40029).fluentPut("errmsg", "invalid code");
            }
            return new JSONObject().fluentPut("access_token", "token_" + code).fluentPut("expires_in", 7200)
                    .fluentPut("refresh_token", "refresh_" + code).fluentPut("openid", "openid_" + code)
                    .fluentPut("scope", "snsapi_userinfo").fluentPut("unionid", "union_" + code);
        });
        s.route("/sns/userinfo", r -> {
            String code = r.param("openid").replaceFirst("^openid_", "");
            if (code.isEmpty() || !r.param("access_token").equals("token_" + code)) {
                return new JSONObject().fluentPut("errcode", 40001).fluentPut("errmsg", "invalid credential");
            }
            return new JSONObject().fluentPut("openid", "openid_" + code).fluentPut("nickname", "微信用户" + code)
                    .fluentPut("sex", 1).fluentPut("province", "广东").fluentPut("city", "深圳").fluentPut("country", "CN")
                    .fluentPut("headimgurl", "").fluentPut("unionid", "union_" + code);
        });
    }
}
