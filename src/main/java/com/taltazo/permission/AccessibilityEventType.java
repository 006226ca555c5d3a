/*
 * Lists kinds of permission and accessibility settings, and each constant carries a fixed Chinese
 * display label that getName returns.
 */
package com.taltazo.permission;

public enum AccessibilityEventType {
    DEFAULT("默认辅助功能"),
    TOAST("悬浮窗"),
    SHORTCUT("快捷键"),
    AUTOBOOT("自启动"),
    CALLRINGTONE("来电铃声修改"),
    CALLPHONE("拨打电话"),
    DIALNOTI("来电通知"),
    TRUST_APP("信任此应用"),
    BACKGROUNDPROTECT("后台保护"),
    SYSTEMDIALING("来电替换页"),
    BACKGROUND_SHOW("后台弹出显示"),
    LOCKSCREENSHOW("锁屏显示"),
    BACKSHOW("后台弹出"),
    SHOWINLOCKSCREEN_PERMISSION("锁屏显示权限"),
    NOTPOWER("禁用电源优化");

    /**
     * Holds the constant's display label, e.g. TOAST carries 悬浮窗.
     */
    private String name;
    AccessibilityEventType(String name){
        this.name  = name;
    }

    public String getName(){
        return name;
    }
}
