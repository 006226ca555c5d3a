package com.privevia.user.api.domain;

/** The withdrawal rules: the least cash (yuan) a request may ask, and the gold coins a yuan takes. */
public class CashConfigDO {
    public int min_cash;
    public int gold_per_yuan;
}
