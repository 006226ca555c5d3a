package com.privevia.user.api.domain;

/** A user who signed up with this user's invite code. */
public class InviteUserDO {
    public String nickname;
    public String create_time;
}
