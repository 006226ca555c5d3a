/*
 * Part of the backend stand-in: accounts and their sessions (register, password / SMS-code /
 * one-key / WeChat login, checks, profile edits, avatar upload, security questions, delete) and
 * feedback, kept in memory while the server runs. Each feedback gets a reply from the server at
 * once, unread until the user marks it read. SMS codes are printed, as the SMS gateway would send
 * them.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class UserRoutes {
    static final Map<Integer, JSONObject> USERS = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> AVATARS = new ConcurrentHashMap<>();
    private static final List<JSONObject> FEEDBACK = new ArrayList<>();
    private static final List<String> WEAK = Arrays.asList("123456", "000000", "111111", "666666", "888888", "654321");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int nextId = 10001;

    static void register(BackendServer s) throws IOException {
        JSONArray questions = (JSONArray) Reply.data("questions.json");
        String u = "/user";
        s.route(u + "/checkPhoneAndNickname", r -> check(byPhone(r.param("phone")) != null
                && r.param("nickname").equals(byPhone(r.param("phone")).getString("nickname"))));
        s.route(u + "/checkPhoneAndPass", r -> check(WEAK.contains(r.param("password")) || (byPhone(r.param("phone")) != null
                && r.param("password").equals(byPhone(r.param("phone")).getString("password")))));
        s.route(u + "/checkQa", r -> {
            JSONObject user = byPhone(r.param("phone"));
            if (user == null) {
                return Reply.error(1001, "该手机号未注册");
            }
            return Reply.ok(success(answerMatches(user, r)));
        });
        s.route(u + "/resetPassByQa", r -> {
            JSONObject user = byPhone(r.param("phone"));
            if (user == null) {
                return Reply.error(1001, "该手机号未注册");
            }
            boolean ok = answerMatches(user, r) && !r.param("password").isEmpty();
            if (ok) {
                user.put("password", r.param("password"));
            }
            return Reply.ok(success(ok));
        });
        s.route(u + "/queryQuestions", r -> Reply.ok(questions));
        s.route(u + "/sendSMS", r -> {
            String phone = r.param("phone");
            if (!phone.matches("1\\d{10}")) {
                return Reply.error(1004, "手机号格式不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            SMS_CODES.put(phone, code);
            System.out.println("[backend] SMS to " + phone + ": " + code);
            return Reply.ok(null);
        });
        s.route(u + "/register", r -> {
            String phone = r.param("phone");
            if (!phone.matches("1\\d{10}")) {
                return Reply.error(1004, "手机号格式不正确");
            }
            if (byPhone(phone) != null) {
                return Reply.error(1005, "该手机号已注册");
            }
            JSONObject user = create("PHONE_PASS", phone, r.param("nickname"));
            user.put("password", r.param("password"));
            user.put("question_id", Reply.number(r.param("question_id"), 0));
            user.put("question", r.param("question"));
            user.put("answer", r.param("answer"));
            return Reply.ok(user);
        });
        s.route(u + "/login", r -> {
            JSONObject user = byPhone(r.param("phone"));
            if (user == null) {
                return Reply.error(1001, "该手机号未注册");
            }
            if (!r.param("password").equals(user.getString("password"))) {
                return Reply.error(1003, "密码错误");
            }
            return Reply.ok(session(user));
        });
        s.route(u + "/loginSms", r -> {
            String phone = r.param("phone");
            String code = SMS_CODES.get(phone);
            if (code == null || !code.equals(r.param("sms_code"))) {
                return Reply.error(1006, "验证码错误");
            }
            SMS_CODES.remove(phone);
            JSONObject user = byPhone(phone);
            return Reply.ok(session(user != null ? user : create("PHONE_SMS", phone, "用户" + phone.substring(7))));
        });
        s.route(u + "/loginByOneKey", r -> {
            String token = r.param("phone_token");
            if (token.isEmpty()) {
                return Reply.error(1007, "一键登录失败，请使用短信验证码登录");
            }
            // The carrier turns the token into the phone number; here a digits-only token is the
            // number, any other token stands for a number of its own.
            String phone = token.matches("1\\d{10}") ? token : "19" + String.format("%09d", Math.abs((long) token.hashCode()) % 1000000000L);
            JSONObject user = byPhone(phone);
            return Reply.ok(session(user != null ? user : create("PHONE_SMS", phone, "用户" + phone.substring(7))));
        });
        s.route(u + "/loginByWx", r -> {
            String unionid = r.param("wxunionid");
            if (unionid.isEmpty()) {
                return Reply.error(1008, "微信授权失败");
            }
            for (JSONObject user : USERS.values()) {
                if (unionid.equals(user.getString("wxunionid"))) {
                    return Reply.ok(session(user));
                }
            }
            JSONObject user = create("WECHAT", "", r.param("nickname"));
            user.put("wxunionid", unionid);
            user.put("sex", Reply.number(r.param("sex"), 1));
            user.put("address", r.param("address"));
            user.put("headimg", r.param("headimg"));
            return Reply.ok(user);
        });
        s.route(u + "/fetchUserInfo", r -> {
            JSONObject user = USERS.get(Reply.number(r.param("user_id"), 0));
            if (user == null || !r.param("token").equals(user.getString("token"))) {
                return Reply.error(1009, "登录已失效，请重新登录");
            }
            return Reply.ok(user);
        });
        s.route(u + "/modUserInfo", r -> {
            JSONObject user = USERS.get(Reply.number(r.param("user_id"), 0));
            String type = r.param("mod_type");
            String value = r.param("mod_value");
            if (user == null) {
                return Reply.error(1010, "用户不存在");
            }
            if (!Arrays.asList("nickname", "phone", "password", "wechat", "sex", "address").contains(type)) {
                return Reply.error(1011, "不支持修改该项");
            }
            if ("phone".equals(type) && byPhone(value) != null && byPhone(value) != user) {
                return Reply.error(1005, "该手机号已被使用");
            }
            user.put(type, "sex".equals(type) ? (Object) Reply.number(value, 1) : value);
            return Reply.ok(user);
        });
        s.route(u + "/modUserQa", r -> {
            JSONObject user = USERS.get(Reply.number(r.param("user_id"), 0));
            if (user == null) {
                return Reply.error(1010, "用户不存在");
            }
            user.put("question_id", Reply.number(r.param("question_id"), 0));
            user.put("question", r.param("question"));
            user.put("answer", r.param("answer"));
            return Reply.ok(user);
        });
        s.route(u + "/uploadHeadimg", r -> {
            JSONObject user = USERS.get(Reply.number(r.param("user_id"), 0));
            byte[] image = r.files.get("head_img");
            if (user == null || image == null || image.length == 0) {
                return Reply.error(1012, "头像上传失败");
            }
            String name = user.getIntValue("id") + "_" + System.currentTimeMillis() + ".jpeg";
            AVATARS.put(name, image);
            user.put("headimg", "http://media.example/avatar/" + name);
            return Reply.ok(user);
        });
        s.route("/avatar/", r -> AVATARS.get(r.path.substring("/avatar/".length())));
        s.route(u + "/delAccount", r -> {
            JSONObject user = USERS.get(Reply.number(r.param("user_id"), 0));
            if (user == null) {
                return Reply.error(1010, "用户不存在");
            }
            if ("PHONE_PASS".equals(user.getString("login_type")) && !r.param("password").equals(user.getString("password"))) {
                return Reply.error(1003, "密码错误");
            }
            USERS.remove(user.getIntValue("id"));
            return Reply.ok(null);
        });
        s.route(u + "/feedback", r -> {
            JSONObject user = USERS.get(Reply.number(r.param("user_id"), 0));
            if (user == null) {
                return Reply.error(1010, "用户不存在");
            }
            if (r.param("feedback").trim().isEmpty()) {
                return Reply.error(1013, "反馈内容不能为空");
            }
            JSONObject item = new JSONObject();
            item.put("user_id", user.getIntValue("id"));
            item.put("feedback", r.param("feedback"));
            item.put("create_time", now());
            item.put("reply_status", 1);
            item.put("reply", "感谢您的反馈，我们已收到，会尽快改进。");
            item.put("reply_time", now());
            item.put("read", false);
            synchronized (FEEDBACK) {
                FEEDBACK.add(0, item);
            }
            return Reply.ok(null);
        });
        s.route(u + "/featchUserAllFeedback", r -> Reply.ok(feedbackOf(r.param("user_id"), false)));
        s.route(u + "/featchUserUnreadFeedback", r -> Reply.ok(feedbackOf(r.param("user_id"), true).size()));
        s.route(u + "/updateFeedbackStatus", r -> {
            for (JSONObject item : feedbackOf(r.param("user_id"), true)) {
                item.put("read", true);
            }
            return Reply.ok(null);
        });
    }

    static JSONObject byPhone(String phone) {
        for (JSONObject user : USERS.values()) {
            if (!phone.isEmpty() && phone.equals(user.getString("phone"))) {
                return user;
            }
        }
        return null;
    }

    private static synchronized JSONObject create(String loginType, String phone, String nickname) {
        JSONObject user = new JSONObject();
        int id = nextId++;
        user.put("id", id);
        user.put("phone", phone);
        user.put("nickname", nickname.isEmpty() ? "用户" + id : nickname);
        user.put("login_type", loginType);
        user.put("sex", 1);
        user.put("inviteCode", Integer.toString(id * 7 + 100000, 36).toUpperCase());
        user.put("inviteAward", 0.0);
        user.put("vip", 0);
        USERS.put(id, user);
        return session(user);
    }

    /** A new token for each login; the old one stops working. */
    private static JSONObject session(JSONObject user) {
        user.put("token", UUID.randomUUID().toString());
        return user;
    }

    private static boolean answerMatches(JSONObject user, BackendServer.Request r) {
        return Reply.number(r.param("question_id"), -1) == user.getIntValue("question_id")
                && r.param("answer").trim().equals(String.valueOf(user.getString("answer")).trim());
    }

    private static List<JSONObject> feedbackOf(String userId, boolean unreadOnly) {
        List<JSONObject> list = new ArrayList<>();
        synchronized (FEEDBACK) {
            for (JSONObject item : FEEDBACK) {
                if (String.valueOf(item.getIntValue("user_id")).equals(userId) && !(unreadOnly && item.getBooleanValue("read"))) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    private static Map<String, Object> check(boolean exist) {
        JSONObject data = new JSONObject();
        data.put("exist", exist);
        return Reply.ok(data);
    }

    private static JSONObject success(boolean ok) {
        JSONObject data = new JSONObject();
        data.put("success", ok);
        return data;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
