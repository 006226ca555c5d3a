package com.taltazo.permission.huawei;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import com.taltazo.permission.utils.PermissionPrefs;

import java.util.List;

/**
 * Node walking for the settings pages: scroll a list on, and turn on the switch in a row.
 */
public class NodeHelper {

    /**
     * Scrolls the first scrollable node (depth first) one page forward; false when there is none.
     */
    public static boolean scrollFirstScrollable(AccessibilityNodeInfo node) {
        if (node == null) {
            return false;
        }
        if (node.isScrollable()) {
            return node.performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            if (scrollFirstScrollable(node.getChild(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the row showing label, turns its switch on if it is off, marks the key done and goes
     * back. When the row is not on screen yet the list is scrolled on and false returned.
     */
    public static boolean switchOn(AccessibilityNodeInfo root, AccessibilityService service, String label, String key) {
        if (root == null || label == null) {
            return false;
        }
        List<AccessibilityNodeInfo> found = root.findAccessibilityNodeInfosByText(label);
        if (found == null || found.isEmpty()) {
            scrollFirstScrollable(root);
            return false;
        }
        AccessibilityNodeInfo row = found.get(0).getParent() != null ? found.get(0).getParent() : found.get(0);
        AccessibilityNodeInfo toggle = findCheckable(row);
        if (toggle == null) {
            row.performAction(AccessibilityNodeInfo.ACTION_CLICK);
        } else if (!toggle.isChecked()) {
            toggle.performAction(AccessibilityNodeInfo.ACTION_CLICK);
        }
        PermissionPrefs.putBoolean("done_setted_" + key, true);
        service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
        return true;
    }

    private static AccessibilityNodeInfo findCheckable(AccessibilityNodeInfo node) {
        if (node == null || node.isCheckable()) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = findCheckable(node.getChild(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
