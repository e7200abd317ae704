/*
 * Reads device facts from android.os.Build, the network interfaces and Settings.Secure, reading
 * afresh on each call with no caching. getMacAddress and getUniqueDeviceId turn a failure or a
 * missing value into an empty string rather than null.
 */
package com.talrevo.base.ybuts;

import android.os.Build;
import android.provider.Settings;

import com.talrevo.base.ybase.YBastApp;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }

    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    /** The Wi-Fi hardware address as "aa:bb:..", or "" when the device does not tell it. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only the interface named wlan0 with a readable hardware address counts; every
                // other interface is skipped.
                if (!"wlan0".equals(ni.getName()) || mac == null) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // %02x prints each byte as two lowercase hex digits, so byte 0x0A gives "0a"
                    // and byte -1 gives "ff".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** An id stable for this device and app install, built from ANDROID_ID. */
    public static String getUniqueDeviceId() {
        String androidId = Settings.Secure.getString(YBastApp.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure can return null here, and that becomes "".
        return androidId == null ? "" : androidId;
    }
}
