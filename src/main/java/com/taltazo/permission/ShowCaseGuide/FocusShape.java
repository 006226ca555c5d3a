package com.taltazo.permission.ShowCaseGuide;

/**
 * Shape of the focus
 */
public enum FocusShape {
    /**
     * A circular focus
     */
    CIRCLE,

    /**
     * A rectangular focus with rounded edges
     */
    ROUNDED_RECTANGLE
}
