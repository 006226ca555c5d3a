package com.melmerix.callassistant.config;

/**
 * Event types carried by EventMessage on the app's EventBus.
 */
public class AppConfig {
    public static final String EVENT_SHOW_VIDEO_TAB = "event_show_video_tab";
    public static final String EVENT_TAB_CHANGED = "event_tab_changed";
    public static final String EVENT_TYPE_PAGE_CHANGED = "event_type_page_changed";
}
