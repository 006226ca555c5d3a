package com.taltazo.permission.vivo.listener;

import com.taltazo.permission.vivo.GuildHost;

/**
 * vivo 引导回调
 */
public interface VivoListener {

    /**
     * 事件回调
     *
     * @param event 引导事件对应的Host对象
     */
    void onEvent(GuildHost event);
}
