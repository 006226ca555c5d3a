package com.privevia.user.api.domain;

/** Whether the security answer matched. */
public class CheckAnswerDO {
    public boolean success;

    public boolean isSuccess() {
        return success;
    }
}
