/*
 * Holds integer resource identifiers for attributes as public static constants, one field per
 * attribute name, for other code to look up.
 */
package app.res3;

public abstract class AttrIds {
    public static final int alpha = 2130968623;
    /**
     * Unlike its neighbours, this field gets its value in the static block, so it is not a
     * compile-time constant: readers load it from this class at run time instead of inlining the
     * number.
     */
    public static final int coordinatorLayoutStyle;
    public static final int font = 2130968987;
    public static final int fontProviderAuthority = 2130968989;
    public static final int fontProviderCerts = 2130968990;
    public static final int fontProviderFetchStrategy = 2130968991;
    public static final int fontProviderFetchTimeout = 2130968992;
    public static final int fontProviderPackage = 2130968993;
    public static final int fontProviderQuery = 2130968994;
    public static final int fontStyle = 2130968996;
    public static final int fontVariationSettings = 2130968997;
    public static final int fontWeight = 2130968998;
    public static final int keylines = 2130969085;
    public static final int layout_anchor = 2130969096;
    public static final int layout_anchorGravity = 2130969097;
    public static final int layout_behavior = 2130969098;
    public static final int layout_dodgeInsetEdges = 2130969147;
    public static final int layout_insetEdge = 2130969157;
    public static final int layout_keyline = 2130969158;
    public static final int statusBarBackground = 2130969444;
    public static final int ttcIndex = 2130969609;

    static {
        // Runs once when the class initializes, before any read of coordinatorLayoutStyle can
        // complete.
        coordinatorLayoutStyle = 2130968840;
    }
}
