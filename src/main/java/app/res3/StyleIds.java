/*
 * Holds integer resource identifiers for text appearance and widget styles as public static
 * constants.
 */
package app.res3;

public abstract class StyleIds {
    public static final int TextAppearance_Compat_Notification = 2131820901;
    public static final int TextAppearance_Compat_Notification_Info = 2131820902;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131820904;
    public static final int TextAppearance_Compat_Notification_Time = 2131820907;
    public static final int TextAppearance_Compat_Notification_Title = 2131820909;
    public static final int Widget_Compat_NotificationActionContainer = 2131821143;
    public static final int Widget_Compat_NotificationActionText = 2131821144;
    /**
     * Set in the static block rather than inline, so unlike the other fields it is not a
     * compile-time constant and is read from this class at run time.
     */
    public static final int Widget_Support_CoordinatorLayout;

    static {
        Widget_Support_CoordinatorLayout = 2131821275;
    }
}
