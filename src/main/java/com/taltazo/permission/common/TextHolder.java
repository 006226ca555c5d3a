/*
 * Wraps one string given at construction; with no setter, the value cannot change afterwards.
 */
package com.taltazo.permission.common;

/**
 * 保存一个字符串值
 */
public final class TextHolder {

    private String value;

    public TextHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
