package com.privevia.user.api.domain;

/** One withdrawal request; status 0 pending, 1 paid. */
public class CashRecordDO {
    public int apply_gold;
    public String apply_cash;
    public int status;
    public String create_time;
}
