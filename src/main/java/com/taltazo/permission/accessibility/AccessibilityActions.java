package com.taltazo.permission.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

/**
 * Node helpers for the accessibility walk: find and click by text, scroll, and go back.
 */
public class AccessibilityActions {
    private static final String[] ACCESSIBILITY_PAGE_TEXTS = {"辅助功能", "无障碍"};

    /**
     * What waits for the service once it is connected: the user turned it on from the
     * accessibility settings, so that page is left to reach the settings page the guide opened.
     */
    public static void performPendingActions(AccessibilityService service) {
        AccessibilityNodeInfo root = service.getRootInActiveWindow();
        if (root == null) {
            return;
        }
        for (String text : ACCESSIBILITY_PAGE_TEXTS) {
            if (containsText(root, text)) {
                service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                return;
            }
        }
    }

    public static void backAndWait(AccessibilityService service, long waitMillis) {
        service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
        SystemClock.sleep(waitMillis);
    }

    public static boolean containsText(AccessibilityNodeInfo node, String text) {
        if (node == null || TextUtils.isEmpty(text)) {
            return false;
        }
        List<AccessibilityNodeInfo> found = node.findAccessibilityNodeInfosByText(text);
        return found != null && !found.isEmpty();
    }

    /**
     * Clicks the first node showing the text; false when there is none or the click fails.
     */
    public static boolean clickByText(AccessibilityNodeInfo node, String text) {
        if (!containsText(node, text)) {
            return false;
        }
        return node.findAccessibilityNodeInfosByText(text).get(0)
                .performAction(AccessibilityNodeInfo.ACTION_CLICK);
    }

    /**
     * Clicks the nearest clickable ancestor (up to maxDepth levels) of the first node showing the
     * text.
     */
    public static boolean clickParentByText(AccessibilityNodeInfo node, String text, int maxDepth) {
        if (!containsText(node, text)) {
            return false;
        }
        AccessibilityNodeInfo current = node.findAccessibilityNodeInfosByText(text).get(0).getParent();
        for (int depth = 0; current != null && depth < maxDepth; depth++) {
            if (current.isClickable()) {
                return current.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            }
            current = current.getParent();
        }
        return false;
    }

    /**
     * The nearest scrollable ancestor of the node, or the node itself when it scrolls.
     */
    public static AccessibilityNodeInfo findScrollable(AccessibilityNodeInfo node) {
        AccessibilityNodeInfo current = node;
        while (current != null && !current.isScrollable()) {
            current = current.getParent();
        }
        return current;
    }

    public static boolean scrollForward(AccessibilityNodeInfo node) {
        return node != null && node.performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
    }
}
