/*
 * Part of the backend stand-in: invites (each user may use one other user's invite code once; the
 * inviter earns an award), claiming the award as cash from 100 yuan, and gold-coin withdrawals
 * with their records, kept in memory.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class InviteRoutes {
    static final double AWARD_PER_INVITE = 20.0;
    static final double AWARD_TO_CLAIM = 100.0;
    static final int MIN_CASH = 10;
    static final int GOLD_PER_YUAN = 1000;
    private static final List<JSONObject> CASH = new ArrayList<>();

    static void register(BackendServer s) {
        s.route("/user/writeInviteCode", r -> {
            JSONObject user = UserRoutes.USERS.get(Reply.number(r.param("user_id"), 0));
            String code = r.param("use_invite_code").trim();
            if (user == null) {
                return Reply.error(1010, "用户不存在");
            }
            if (user.getIntValue("invited_by") != 0) {
                return Reply.error(2001, "您已经填写过邀请码");
            }
            JSONObject inviter = null;
            for (JSONObject other : UserRoutes.USERS.values()) {
                if (code.equalsIgnoreCase(other.getString("inviteCode"))) {
                    inviter = other;
                }
            }
            if (inviter == null) {
                return Reply.error(2002, "邀请码不存在");
            }
            if (inviter == user) {
                return Reply.error(2003, "不能填写自己的邀请码");
            }
            user.put("invited_by", inviter.getIntValue("id"));
            user.put("invite_time", UserRoutes.now());
            inviter.put("inviteAward", inviter.getDoubleValue("inviteAward") + AWARD_PER_INVITE);
            return Reply.ok(user);
        });
        s.route("/user/fetchMyInviteUser", r -> {
            int id = Reply.number(r.param("user_id"), -1);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject other : UserRoutes.USERS.values()) {
                if (other.getIntValue("invited_by") == id) {
                    JSONObject item = new JSONObject();
                    item.put("id", other.getIntValue("id"));
                    item.put("nickname", other.getString("nickname"));
                    item.put("phone", other.getString("phone"));
                    item.put("create_time", other.getString("invite_time"));
                    list.add(item);
                }
            }
            return Reply.ok(list);
        });
        s.route("/user/inviteAwardCashApply", r -> {
            JSONObject user = UserRoutes.USERS.get(Reply.number(r.param("user_id"), 0));
            if (user == null) {
                return Reply.error(1010, "用户不存在");
            }
            double award = user.getDoubleValue("inviteAward");
            if (award < AWARD_TO_CLAIM) {
                return Reply.error(2004, "邀请奖励满100元才能提现");
            }
            addRecord(user, 0, String.valueOf(award), user.getString("phone"));
            user.put("inviteAward", 0.0);
            return Reply.ok(user);
        });
        s.route("/user/addCashApply", r -> {
            JSONObject user = UserRoutes.USERS.get(Reply.number(r.param("user_id"), 0));
            int cash = Reply.number(r.param("apply_cash"), 0);
            int gold = Reply.number(r.param("apply_gold"), 0);
            if (user == null) {
                return Reply.error(1010, "用户不存在");
            }
            if (!r.param("phone").matches("1\\d{10}")) {
                return Reply.error(1004, "请填写正确的手机号");
            }
            if (cash < MIN_CASH) {
                return Reply.error(2005, "最低提现" + MIN_CASH + "元");
            }
            if (gold < cash * GOLD_PER_YUAN) {
                return Reply.error(2006, "金币不足");
            }
            addRecord(user, gold, String.valueOf(cash), r.param("phone"));
            return Reply.ok(user);
        });
        s.route("/user/fetchCashApplyAll", r -> Reply.ok(records(-1)));
        s.route("/user/fetchCashApplyByUserid", r -> Reply.ok(records(Reply.number(r.param("user_id"), 0))));
        s.route("/user/fetchCashApplyConfig", r -> {
            JSONObject config = new JSONObject();
            config.put("min_cash", MIN_CASH);
            config.put("gold_per_yuan", GOLD_PER_YUAN);
            return Reply.ok(config);
        });
    }

    private static synchronized void addRecord(JSONObject user, int gold, String cash, String phone) {
        JSONObject record = new JSONObject();
        record.put("id", CASH.size() + 1);
        record.put("user_id", user.getIntValue("id"));
        record.put("apply_gold", gold);
        record.put("apply_cash", cash);
        record.put("phone", phone);
        record.put("status", 0);
        record.put("create_time", UserRoutes.now());
        CASH.add(0, record);
    }

    /** Newest first; userId -1 for everyone's. */
    private static synchronized List<JSONObject> records(int userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject record : CASH) {
            if (userId == -1 || record.getIntValue("user_id") == userId) {
                list.add(record);
            }
        }
        return list;
    }
}
