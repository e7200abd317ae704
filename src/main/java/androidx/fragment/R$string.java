/*
 * Holds one constant int identifier for the notification overflow string.
 */
package androidx.fragment;

public final class R$string {
    public static final int status_bar_notification_info_overflow = 0x7f100090;
}
