package com.privevia.user.api.domain;

import java.io.Serializable;

/**
 * An account as the server returns it and the app keeps it in its session. login_type is
 * PHONE_PASS, PHONE_SMS, WECHAT or ONE_KEY; sex is 1 for male, anything else female.
 */
public class UserDO implements Serializable {
    public int id;
    public String phone;
    public String password;
    public String wxunionid;
    public String nickname;
    public String login_type;
    public Integer sex;
    public String headimg;
    public String address;
    public String wechat;
    public int question_id;
    public String question;
    public String answer;
    public String inviteCode;
    public double inviteAward;
    public int vip;
    /** Issued by the server at login; fetchUserInfo sends it back. */
    public String token;

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLogin_type() {
        return login_type;
    }

    public Integer getSex() {
        return sex;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getAddress() {
        return address;
    }

    public String getWechat() {
        return wechat;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public double getInviteAward() {
        return inviteAward;
    }

    @Override
    public String toString() {
        return "UserDO{id=" + id + ", phone=" + phone + ", nickname=" + nickname + ", login_type=" + login_type + "}";
    }
}
