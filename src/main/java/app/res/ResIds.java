/*
 * Holds two int constants, each set once in a static initializer.
 */
package app.res;

// 资源ID
public final class ResIds {
    public static final int primaryId;
    public static final int secondaryId;

    static {
        primaryId = 2131427559;
        secondaryId = 2131427585;
    }
}
