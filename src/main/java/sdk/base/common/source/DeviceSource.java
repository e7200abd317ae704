package sdk.base.common.source;

import android.annotation.SuppressLint;
import android.os.Build;

/** The hardware serial number, or "" where the platform withholds it. */
public final class DeviceSource {

    private DeviceSource() {
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String get() {
        try {
            String serial = Build.getSerial();
            return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (Exception e) {
            return "";
        }
    }
}
