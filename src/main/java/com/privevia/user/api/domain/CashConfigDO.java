package com.privevia.user.api.domain;

/** One withdrawal option: the gold coins it takes and the cash it pays. */
public class CashConfigDO {
    public int id;
    public int gold;
    public String cash;
}
