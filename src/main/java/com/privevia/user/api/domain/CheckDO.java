package com.privevia.user.api.domain;

/** Whether the phone (and nickname or password) checked is already known to the server. */
public class CheckDO {
    public boolean exist;

    public boolean isExist() {
        return exist;
    }
}
