package com.taltazo.permission;

import com.fingerplaycn.ringtone.R;

/**
 * View ids of the step-picture and web pages.
 */
public final class GuideResourceIds {
    public static final int backButton = R.id.titleBarBack;
    public static final int titleBar = R.id.titleBar;
    public static final int cancelButton = R.id.cancelButton;
    public static final int guideArrow = R.id.guideArrow;
    public static final int guideContent = R.id.guideContent;
    public static final int guideHeader = R.id.guideHeader;
    public static final int guideIcon = R.id.guideIcon;
    public static final int guideTitle = R.id.guideTitle;
    public static final int messageText = R.id.messageText;
    public static final int okButton = R.id.okButton;
    public static final int permissionButton = R.id.permissionButton;
    public static final int sectionMarker = R.id.sectionMarker;
    public static final int sectionText = R.id.sectionText;
    public static final int webView = R.id.webView;
    public static final int webviewProgress = R.id.webviewProgress;
    public static final int webviewTitle = R.id.webviewTitle;
}
