/*
 * Groups constant int identifiers for notification text appearances and action widget styles,
 * which code passes where a style reference is expected.
 */
package androidx.fragment;

public final class R$style {
    public static final int TextAppearance_Compat_Notification = 0x7f11016f;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f110170;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f110172;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f110175;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f110177;
    /**
     * The two widget entries cover notification action containers and their text.
     */
    public static final int Widget_Compat_NotificationActionContainer = 0x7f11025f;
    public static final int Widget_Compat_NotificationActionText = 0x7f110260;
}
