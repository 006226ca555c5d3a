/*
 * Supplies one shared VivoListener whose onEvent ignores every event, for callers that need a
 * listener but have nothing to do.
 */
package com.taltazo.permission.vivo.listener;

import com.taltazo.permission.vivo.GuildHost;

/**
 * 空事件回调
 */
public class NoOpVivoListener implements VivoListener {

    private NoOpVivoListener() {
    }

    private static VivoListener listener;

    /**
     * Created on first request, and that one instance is returned afterwards.
     */
    public static VivoListener getInstance() {
        if (listener == null) {
            synchronized (NoOpVivoListener.class) {
                if (listener == null) {
                    listener = new NoOpVivoListener();
                }
            }
        }
        return listener;
    }

    @Override
    public void onEvent(GuildHost guildHost) {

    }
}
