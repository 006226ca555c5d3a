package app.lib.user;

/**
 * Colours of the user screens (R values); the user area adds the members its screens read.
 */
public final class ColorRes2 {
}
