package com.melmerix.callassistant.api.domain;

/** A wallpaper tab: its name and the URL of its pages, with one %d for the page number. */
public class WallPaperTab {
    public String tabName;
    public String tabUrl;
}
