package sdk.base.common.info.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.talrevo.base.ybase.YBastApp;

/** The device and app facts the device reports carry, read from the platform. */
public final class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    private AppInfo() {
    }

    public static AppInfo get() {
        return INSTANCE;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    /** The app's version name, or "" when the package manager does not know it. */
    public String getVersion() {
        try {
            String name = YBastApp.appContext.getPackageManager().getPackageInfo(YBastApp.appContext.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    @SuppressWarnings("deprecation")
    public String getSerial() {
        return Build.SERIAL;
    }

    /** The IMEI, or "" without the phone permission or a phone. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei() {
        try {
            String imei = telephony().getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** The SIM's operator code (MCC and MNC), or "" without a SIM. */
    public String getSimCode() {
        String code = telephony().getSimOperator();
        return code == null ? "" : code;
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) YBastApp.appContext.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
