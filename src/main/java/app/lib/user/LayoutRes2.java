package app.lib.user;

/**
 * Layouts of the user screens (R values); the user area adds the members its screens read.
 */
public final class LayoutRes2 {
}
