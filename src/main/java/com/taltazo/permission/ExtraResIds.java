package com.taltazo.permission;

/**
 * Further resource ids of this module, as raw values.
 */
public final class ExtraResIds {
    /**
     * These two values are adjacent, one apart. Code that steps from one to the other depends on
     * that gap staying as it is.
     */
    public static final int extraResIdA = 2131690207;
    public static final int extraResIdB = 2131690208;
}
