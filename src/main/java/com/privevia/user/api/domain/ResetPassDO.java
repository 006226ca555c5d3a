package com.privevia.user.api.domain;

/** Whether the password was reset. */
public class ResetPassDO {
    public boolean success;

    public boolean isSuccess() {
        return success;
    }
}
