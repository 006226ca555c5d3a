package app.lib.user;

/**
 * Drawables of the user screens (R values); the user area adds the members its screens read.
 */
public final class DrawableRes2 {
}
