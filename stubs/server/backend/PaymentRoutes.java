/*
 * Part of the backend stand-in: payment orders for WeChat Pay and Alipay. Orders are recorded and
 * the payment parameters handed out, but nothing here ever marks an order paid: with no real
 * payment provider they stay unpaid.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class PaymentRoutes {
    static final List<JSONObject> ORDERS = new CopyOnWriteArrayList<>();

    static void register(BackendServer s) {
        s.route("/user_payment/fetchWXPaymentInfo", r -> {
            Object failure = check(r);
            if (failure != null) {
                return failure;
            }
            JSONObject order = order(r, "wechat");
            JSONObject info = new JSONObject();
            info.put("appId", "wx_app_standin");
            info.put("mchId", "1000000001");
            info.put("prepayId", "wx" + order.getString("order_no"));
            info.put("nonceStr", md5(order.getString("order_no")).substring(0, 16));
            info.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            info.put("sign", md5(info.toJSONString()).toUpperCase());
            return Reply.ok(info);
        });
        s.route("/user_payment/fetchAliPaymentInfo", r -> {
            Object failure = check(r);
            if (failure != null) {
                return failure;
            }
            JSONObject order = order(r, "alipay");
            String info = "app_id=alipay_app_standin&method=alipay.trade.app.pay&out_trade_no=" + order.getString("order_no")
                    + "&subject=" + r.param("desc");
            return Reply.ok(info + "&sign=" + md5(info));
        });
    }

    private static Map<String, Object> check(BackendServer.Request r) {
        if (!UserRoutes.USERS.containsKey(Reply.number(r.param("user_id"), 0))) {
            return Reply.error(1010, "用户不存在");
        }
        if (r.param("encrypt_money").isEmpty()) {
            return Reply.error(3001, "金额错误");
        }
        return null;
    }

    private static JSONObject order(BackendServer.Request r, String channel) {
        JSONObject order = new JSONObject();
        order.put("order_no", System.currentTimeMillis() + "" + (ORDERS.size() + 1));
        order.put("user_id", Reply.number(r.param("user_id"), 0));
        order.put("encrypt_money", r.param("encrypt_money"));
        order.put("desc", r.param("desc"));
        order.put("extra", r.param("extra"));
        order.put("channel", channel);
        order.put("paid", false);
        ORDERS.add(order);
        return order;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
