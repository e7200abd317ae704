/*
 * Builds five variants of a device-description map, each an insertion-ordered LinkedHashMap whose
 * keys are strings produced at run time by HexDecryptUtils and Base64DecryptUtils. Every variant
 * starts with brand, version and product from AppInfo, then adds facts from DeviceUtils, Settings
 * and AppInfo. Identifiers such as the Settings value and the MAC address go through
 * StringHasher.hashHex, while model and, in four variants, lower-cased manufacturer stay readable.
 * The helpers readAndroidId, readBuildSerial, hashValue and readUniqueId are shared by the
 * variants. Each collector posts a runnable holding the same map reference to the UI thread, and
 * three variants call YSky.getFingerprint when no IMEI is known.
 */
package app.core.device.info;

import android.provider.Settings;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talrevo.base.YSky;
import com.talrevo.base.ybase.YBastApp;
import com.talrevo.base.ybuts.DeviceUtils;
import com.talrevo.base.ybuts.ThreadUtils;
import com.talrevo.base.yuts.YMmkvUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import sdk.base.common.info.app.AppInfo;
import sdk.base.common.source.DeviceSource;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import device.info.*;

/**
 * Has no fields, so every call works only on the freshly built map and shared platform state, and
 * results depend only on when and on which thread a collector is called.
 */
public final class DeviceInfoCollector {
    /**
     * The single shared instance that callers use instead of constructing their own.
     */
    public static final DeviceInfoCollector INSTANCE = new DeviceInfoCollector();

    /**
     * Hashes the argument with hashValue. For the Settings value and the MAC address it stores an
     * empty string when they are missing, where other variants hash a fallback or throw. It adds
     * no timestamp, unique id, serial or IMEI.
     */
    public final Map<String, Object> collectPrimary(String fingerprint) {
        // Throws at once on a null fingerprint, before any device source is read.
        Intrinsics.checkNotNull(fingerprint, HexDecryptUtils.decrypt(new byte[]{}, 38));
        // The map lives inside a Ref.ObjectRef so the UI-thread runnable created below can reach
        // the same map through the holder.
        Ref.ObjectRef<Map<String, Object>> holder = new Ref.ObjectRef<>();
        Map<String, Object> map = new LinkedHashMap<>();
        holder.element = map;
        String brand = AppInfo.get().getBrand();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 12), brand);
        String version = AppInfo.get().getVersion();
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 139), version);
        String product = AppInfo.get().getProduct();
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 124), product);
        // Stores a fixed key and value pair that depends on no device state.
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 43));
        String buildSerial = readBuildSerial();
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 192), buildSerial);
        // An empty fingerprint is stored as an empty string rather than a hash, because hashValue
        // skips hashing for length zero.
        holder.element.put(Base64DecryptUtils.decrypt(new byte[]{}, 127), hashValue(fingerprint));
        String readAndroidId = readAndroidId();
        String androidIdKey = Base64DecryptUtils.decrypt(new byte[]{}, 40);
        // Null and empty are treated alike and yield an empty string without hashing. For a
        // non-empty value "x" the stored value is hashHex("x").
        String hashedAndroidId = (readAndroidId == null || readAndroidId.length() == 0) ? "" : StringHasher.hashHex(readAndroidId);
        Intrinsics.checkNotNullExpressionValue(hashedAndroidId, Base64DecryptUtils.decrypt(new byte[]{}, 165));
        holder.element.put(androidIdKey, hashedAndroidId);
        String macAddress = DeviceUtils.getMacAddress();
        String macKey = Base64DecryptUtils.decrypt(new byte[]{}, 80);
        String hashedMac = "";
        // Hashing happens only when the MAC is non-null, non-empty and not equal to one fixed
        // string. In every other case the key still gets an empty string, so it is always present.
        if (!(macAddress == null || macAddress.length() == 0) && !HexDecryptUtils.decrypt(new byte[]{}, 218).equals(macAddress)) {
            // Removes every occurrence of a separator string with case-sensitive matching, then
            // upper-cases with the default locale. Two inputs that differ only in letter case,
            // such as "0a1b" and "0A1B", become "0A1B" and produce the same hash.
            String upperMac = StringsKt.replace(macAddress, Base64DecryptUtils.decrypt(new byte[]{}, 226), "", false).toUpperCase();
            Intrinsics.checkNotNullExpressionValue(upperMac, HexDecryptUtils.decrypt(new byte[]{}, 151));
            hashedMac = StringHasher.hashHex(upperMac);
        }
        Intrinsics.checkNotNullExpressionValue(hashedMac, HexDecryptUtils.decrypt(new byte[]{}, 195));
        holder.element.put(macKey, hashedMac);
        String manufacturerKey = Base64DecryptUtils.decrypt(new byte[]{}, 82);
        String manufacturer = DeviceUtils.getManufacturer();
        Intrinsics.checkNotNullExpressionValue(manufacturer, HexDecryptUtils.decrypt(new byte[]{}, 205));
        // Lower-casing uses the default locale, so the stored manufacturer for a mixed-case value
        // like "AbC" is "abc".
        String lowerManufacturer = manufacturer.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerManufacturer, Base64DecryptUtils.decrypt(new byte[]{}, 139));
        holder.element.put(manufacturerKey, lowerManufacturer);
        String model = DeviceUtils.getModel();
        Intrinsics.checkNotNullExpressionValue(model, Base64DecryptUtils.decrypt(new byte[]{}, 24));
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 206), model);
        // UserAgentRunnableTwo gets the holder, so anything it writes lands in the map returned
        // below. Whether that write happens before the return depends on ThreadUtils.runOnUiThread
        // and the calling thread.
        ThreadUtils.runOnUiThread(new UserAgentRunnableTwo(holder));
        // Returns the same map instance the runnable holds, so callers may see it change after
        // return if the runnable runs later.
        return holder.element;
    }

    /**
     * Reads a value from Settings.System through the application context held in YBastApp.context,
     * which must be set before any collector runs. The result may be null, and each caller handles
     * that differently.
     */
    public final String readAndroidId() {
        return Settings.System.getString(YBastApp.context.getContentResolver(), Base64DecryptUtils.decrypt(new byte[]{}, 235));
    }

    /**
     * The widest IMEI-aware variant. Besides the common fields it adds the SDK version name, a
     * millisecond timestamp, a lower-cased unique id, an optional serial, an optional IMEI and an
     * optional cached string from YMmkvUtils.
     */
    public final Map<String, Object> collectSecondary(String seed) {
        Intrinsics.checkNotNull(seed, Base64DecryptUtils.decrypt(new byte[]{}, 24));
        Ref.ObjectRef<Map<String, Object>> holder = new Ref.ObjectRef<>();
        Map<String, Object> map = new LinkedHashMap<>();
        holder.element = map;
        String brand = AppInfo.get().getBrand();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 159), brand);
        String version = AppInfo.get().getVersion();
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 232), version);
        String product = AppInfo.get().getProduct();
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 88), product);
        String manufacturerKey = HexDecryptUtils.decrypt(new byte[]{}, 11);
        String manufacturer = DeviceUtils.getManufacturer();
        Intrinsics.checkNotNullExpressionValue(manufacturer, HexDecryptUtils.decrypt(new byte[]{}, 196));
        String lowerManufacturer = manufacturer.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerManufacturer, Base64DecryptUtils.decrypt(new byte[]{}, 43));
        holder.element.put(manufacturerKey, lowerManufacturer);
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 144));
        String sdkVersionName = DeviceUtils.getSDKVersionName();
        Intrinsics.checkNotNullExpressionValue(sdkVersionName, Base64DecryptUtils.decrypt(new byte[]{}, 35));
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 0), sdkVersionName);
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 230), readBuildSerial());
        holder.element.put(Base64DecryptUtils.decrypt(new byte[]{}, 43), hashValue(seed));
        String androidIdKey = HexDecryptUtils.decrypt(new byte[]{}, 105);
        String androidId = readAndroidId();
        // A null Settings value is replaced by a fixed fallback string before hashing, so the key
        // always holds a hash. An empty string is hashed as is, unlike collectPrimary.
        String hashedAndroidId = StringHasher.hashHex(androidId == null ? Base64DecryptUtils.decrypt(new byte[]{}, 101) : androidId);
        Intrinsics.checkNotNullExpressionValue(hashedAndroidId, Base64DecryptUtils.decrypt(new byte[]{}, 70));
        holder.element.put(androidIdKey, hashedAndroidId);
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 56), readUniqueId());
        String macKey = Base64DecryptUtils.decrypt(new byte[]{}, 85);
        String macAddress = DeviceUtils.getMacAddress();
        // Unlike collectPrimary, a null MAC address throws here instead of producing an empty
        // string.
        Intrinsics.checkNotNullExpressionValue(macAddress, Base64DecryptUtils.decrypt(new byte[]{}, 163));
        String upperMac = StringsKt.replace(macAddress, Base64DecryptUtils.decrypt(new byte[]{}, 112), "", false).toUpperCase();
        Intrinsics.checkNotNullExpressionValue(upperMac, Base64DecryptUtils.decrypt(new byte[]{}, 133));
        String hashedMac = StringHasher.hashHex(upperMac);
        Intrinsics.checkNotNullExpressionValue(hashedMac, Base64DecryptUtils.decrypt(new byte[]{}, 170));
        holder.element.put(macKey, hashedMac);
        String model = DeviceUtils.getModel();
        Intrinsics.checkNotNullExpressionValue(model, HexDecryptUtils.decrypt(new byte[]{}, 173));
        holder.element.put(Base64DecryptUtils.decrypt(new byte[]{}, 239), model);
        // Captured after the earlier reads, in epoch milliseconds, and stored boxed as a Long.
        Long timestamp = System.currentTimeMillis();
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 209), timestamp);
        // The runnable is posted before serial, IMEI and the cached value are added, so its write
        // and those puts may interleave in time but target the same map.
        ThreadUtils.runOnUiThread(new UserAgentRunnableThree(holder));
        String serial = AppInfo.get().getSerial();
        // The serial key is added only for a non-empty value, so its absence means AppInfo had
        // none. getSerial is read again for the stored value.
        if (!(serial == null || serial.length() == 0)) {
            holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 115), AppInfo.get().getSerial());
        }
        String imei = AppInfo.get().getImei();
        if (!(imei == null || imei.length() == 0)) {
            holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 39), AppInfo.get().getImei());
        } else {
            // When no IMEI is known the key is left out and YSky.getFingerprint is started with
            // CallbackThree. The callback gets no holder, so it cannot add to this returned map
            // through it.
            YSky.getFingerprint(new CallbackThree());
        }
        // Reads a stored string with an empty default and copies it into the map only when
        // non-empty, so a missing or empty entry leaves the key out.
        String cached = YMmkvUtils.getString(HexDecryptUtils.decrypt(new byte[]{}, 198), "");
        if (!(cached == null || cached.length() == 0)) {
            holder.element.put(Base64DecryptUtils.decrypt(new byte[]{}, 198), cached);
        }
        return holder.element;
    }

    /**
     * Returns an empty string unless DeviceInfoConfig reports enabled and DeviceSource yields a
     * non-empty value. Otherwise it returns the hash of that source.
     */
    public final String readBuildSerial() {
        boolean enabled = app.core.device.config.DeviceInfoConfig.isEnabled();
        String serial = "";
        if (enabled) {
            String source = DeviceSource.get();
            if (!(source == null || source.length() == 0)) {
                // DeviceSource.get is called a second time here, and the hash is taken from this
                // second result.
                serial = StringHasher.hashHex(DeviceSource.get());
                Intrinsics.checkNotNullExpressionValue(serial, Base64DecryptUtils.decrypt(new byte[]{}, 82));
            }
        }
        return serial;
    }

    /**
     * A variant without timestamp or IMEI handling. It hashes the fingerprint, falls back to a
     * fixed string for a null Settings value, requires a non-null MAC, and adds the unique id and
     * an optional serial.
     */
    public final Map<String, Object> collectTertiary(String fingerprint) {
        Intrinsics.checkNotNull(fingerprint, HexDecryptUtils.decrypt(new byte[]{}, 118));
        Ref.ObjectRef<Map<String, Object>> holder = new Ref.ObjectRef<>();
        Map<String, Object> map = new LinkedHashMap<>();
        holder.element = map;
        String brand = AppInfo.get().getBrand();
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 22), brand);
        String version = AppInfo.get().getVersion();
        holder.element.put(Base64DecryptUtils.decrypt(new byte[]{}, 173), version);
        String product = AppInfo.get().getProduct();
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 249), product);
        String manufacturerKey = HexDecryptUtils.decrypt(new byte[]{}, 145);
        String manufacturer = DeviceUtils.getManufacturer();
        Intrinsics.checkNotNullExpressionValue(manufacturer, HexDecryptUtils.decrypt(new byte[]{}, 248));
        String lowerManufacturer = manufacturer.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerManufacturer, HexDecryptUtils.decrypt(new byte[]{}, 179));
        holder.element.put(manufacturerKey, lowerManufacturer);
        // Stores a fixed key and value pair independent of device state.
        holder.element.put(Base64DecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 168));
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 30), hashValue(fingerprint));
        String androidIdKey = HexDecryptUtils.decrypt(new byte[]{}, 108);
        String androidId = readAndroidId();
        String hashedAndroidId = StringHasher.hashHex(androidId == null ? HexDecryptUtils.decrypt(new byte[]{}, 185) : androidId);
        Intrinsics.checkNotNullExpressionValue(hashedAndroidId, HexDecryptUtils.decrypt(new byte[]{}, 6));
        holder.element.put(androidIdKey, hashedAndroidId);
        holder.element.put(Base64DecryptUtils.decrypt(new byte[]{}, 190), readBuildSerial());
        // Posted before model, MAC and unique id are added, so the runnable may observe the map
        // while it is still being filled if it runs concurrently.
        ThreadUtils.runOnUiThread(new UserAgentRunnableFive(holder));
        String model = DeviceUtils.getModel();
        Intrinsics.checkNotNullExpressionValue(model, HexDecryptUtils.decrypt(new byte[]{}, 39));
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 208), model);
        String macKey = HexDecryptUtils.decrypt(new byte[]{}, 230);
        String macAddress = DeviceUtils.getMacAddress();
        Intrinsics.checkNotNullExpressionValue(macAddress, Base64DecryptUtils.decrypt(new byte[]{}, 180));
        String upperMac = StringsKt.replace(macAddress, Base64DecryptUtils.decrypt(new byte[]{}, 175), "", false).toUpperCase();
        Intrinsics.checkNotNullExpressionValue(upperMac, Base64DecryptUtils.decrypt(new byte[]{}, 155));
        String hashedMac = StringHasher.hashHex(upperMac);
        Intrinsics.checkNotNullExpressionValue(hashedMac, HexDecryptUtils.decrypt(new byte[]{}, 146));
        holder.element.put(macKey, hashedMac);
        holder.element.put(Base64DecryptUtils.decrypt(new byte[]{}, 161), readUniqueId());
        String serial = AppInfo.get().getSerial();
        // Serial is included only when non-empty, matching the other serial-aware variants.
        if (!(serial == null || serial.length() == 0)) {
            holder.element.put(Base64DecryptUtils.decrypt(new byte[]{}, 184), AppInfo.get().getSerial());
        }
        return holder.element;
    }

    /**
     * Stores the argument unhashed and adds no manufacturer. It also adds a timestamp, unique id,
     * optional serial and optional IMEI.
     */
    public final Map<String, Object> collectQuaternary(String ssaid) {
        // Throws on a null argument before building the map.
        Intrinsics.checkNotNull(ssaid, HexDecryptUtils.decrypt(new byte[]{}, 233));
        Ref.ObjectRef<Map<String, Object>> holder = new Ref.ObjectRef<>();
        Map<String, Object> map = new LinkedHashMap<>();
        holder.element = map;
        String brand = AppInfo.get().getBrand();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 38), brand);
        String version = AppInfo.get().getVersion();
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 131), version);
        String product = AppInfo.get().getProduct();
        holder.element.put(Base64DecryptUtils.decrypt(new byte[]{}, 86), product);
        // The raw argument is stored, not passed through hashValue, so an empty argument stays an
        // empty string.
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 146), ssaid);
        String androidIdKey = Base64DecryptUtils.decrypt(new byte[]{}, 227);
        String androidId = readAndroidId();
        // A null Settings value is swapped for a fixed fallback before hashing, so this key never
        // holds null.
        String hashedAndroidId = StringHasher.hashHex(androidId == null ? HexDecryptUtils.decrypt(new byte[]{}, 216) : androidId);
        Intrinsics.checkNotNullExpressionValue(hashedAndroidId, HexDecryptUtils.decrypt(new byte[]{}, 87));
        holder.element.put(androidIdKey, hashedAndroidId);
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 235), readBuildSerial());
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 62));
        // The same holder is shared with UserAgentRunnableFour, and the timestamp that follows is
        // taken after posting.
        ThreadUtils.runOnUiThread(new UserAgentRunnableFour(holder));
        Long timestamp = System.currentTimeMillis();
        holder.element.put(Base64DecryptUtils.decrypt(new byte[]{}, 236), timestamp);
        String model = DeviceUtils.getModel();
        Intrinsics.checkNotNullExpressionValue(model, HexDecryptUtils.decrypt(new byte[]{}, 219));
        holder.element.put(Base64DecryptUtils.decrypt(new byte[]{}, 39), model);
        String macKey = HexDecryptUtils.decrypt(new byte[]{}, 107);
        String macAddress = DeviceUtils.getMacAddress();
        // Throws if DeviceUtils returns no MAC address.
        Intrinsics.checkNotNullExpressionValue(macAddress, Base64DecryptUtils.decrypt(new byte[]{}, 8));
        String upperMac = StringsKt.replace(macAddress, Base64DecryptUtils.decrypt(new byte[]{}, 115), "", false).toUpperCase();
        Intrinsics.checkNotNullExpressionValue(upperMac, Base64DecryptUtils.decrypt(new byte[]{}, 143));
        String hashedMac = StringHasher.hashHex(upperMac);
        Intrinsics.checkNotNullExpressionValue(hashedMac, HexDecryptUtils.decrypt(new byte[]{}, 29));
        holder.element.put(macKey, hashedMac);
        holder.element.put(Base64DecryptUtils.decrypt(new byte[]{}, 62), readUniqueId());
        CharSequence serial = AppInfo.get().getSerial();
        if (!(serial == null || serial.length() == 0)) {
            holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 22), AppInfo.get().getSerial());
        }
        String imei = AppInfo.get().getImei();
        if (!(imei == null || imei.length() == 0)) {
            holder.element.put(Base64DecryptUtils.decrypt(new byte[]{}, 33), AppInfo.get().getImei());
        } else {
            // Without an IMEI the key is omitted and YSky.getFingerprint is started with
            // CallbackOne, which receives no reference to this map.
            YSky.getFingerprint(new CallbackOne());
        }
        return holder.element;
    }

    /**
     * Returns an empty string for an empty input and hashHex of the input otherwise. For example,
     * "" gives "" and "abc" gives hashHex("abc").
     */
    public final String hashValue(String value) {
        // A null input throws here, so callers must pass a non-null value even when it is empty.
        Intrinsics.checkNotNull(value, HexDecryptUtils.decrypt(new byte[]{}, 8));
        String empty;
        if (value.length() == 0) {
            empty = "";
        } else {
            empty = StringHasher.hashHex(value);
            // Throws if hashHex returns null, so the method never returns null.
            Intrinsics.checkNotNullExpressionValue(empty, Base64DecryptUtils.decrypt(new byte[]{}, 179));
        }
        return empty;
    }

    /**
     * Lower-cases the unique device id with the default locale, so "AbC1" becomes "abc1". It
     * throws if DeviceUtils returns null.
     */
    public final String readUniqueId() {
        String uniqueId = DeviceUtils.getUniqueDeviceId();
        Intrinsics.checkNotNullExpressionValue(uniqueId, HexDecryptUtils.decrypt(new byte[]{}, 54));
        String lowerId = uniqueId.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerId, HexDecryptUtils.decrypt(new byte[]{}, 165));
        return lowerId;
    }

    /**
     * The most complete variant. It stores the argument both hashed and raw, plus a fixed pair,
     * timestamp, unique id, lower-cased manufacturer, SIM code, optional serial and optional IMEI.
     */
    public final Map<String, Object> collectQuinary(String ssaid) {
        Intrinsics.checkNotNull(ssaid, HexDecryptUtils.decrypt(new byte[]{}, 233));
        Ref.ObjectRef<Map<String, Object>> holder = new Ref.ObjectRef<>();
        Map<String, Object> map = new LinkedHashMap<>();
        holder.element = map;
        String brand = AppInfo.get().getBrand();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 230), brand);
        String version = AppInfo.get().getVersion();
        holder.element.put(Base64DecryptUtils.decrypt(new byte[]{}, 166), version);
        String product = AppInfo.get().getProduct();
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 172), product);
        // Hashed copy of the argument. An empty argument gives an empty string under this key.
        holder.element.put(Base64DecryptUtils.decrypt(new byte[]{}, 23), hashValue(ssaid));
        // Raw copy of the same argument, stored under a separate key.
        holder.element.put(Base64DecryptUtils.decrypt(new byte[]{}, 72), ssaid);
        String androidIdKey = HexDecryptUtils.decrypt(new byte[]{}, 143);
        String androidId = readAndroidId();
        String hashedAndroidId = StringHasher.hashHex(androidId == null ? Base64DecryptUtils.decrypt(new byte[]{}, 46) : androidId);
        Intrinsics.checkNotNullExpressionValue(hashedAndroidId, HexDecryptUtils.decrypt(new byte[]{}, 55));
        holder.element.put(androidIdKey, hashedAndroidId);
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 109), readBuildSerial());
        holder.element.put(Base64DecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 96));
        // UserAgentRunnableOne shares the holder, so its writes go into the returned map.
        ThreadUtils.runOnUiThread(new UserAgentRunnableOne(holder));
        Long timestamp = System.currentTimeMillis();
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 167), timestamp);
        String model = DeviceUtils.getModel();
        Intrinsics.checkNotNullExpressionValue(model, Base64DecryptUtils.decrypt(new byte[]{}, 120));
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 248), model);
        String macKey = HexDecryptUtils.decrypt(new byte[]{}, 189);
        String macAddress = DeviceUtils.getMacAddress();
        Intrinsics.checkNotNullExpressionValue(macAddress, Base64DecryptUtils.decrypt(new byte[]{}, 99));
        String upperMac = StringsKt.replace(macAddress, Base64DecryptUtils.decrypt(new byte[]{}, 153), "", false).toUpperCase();
        Intrinsics.checkNotNullExpressionValue(upperMac, HexDecryptUtils.decrypt(new byte[]{}, 144));
        String hashedMac = StringHasher.hashHex(upperMac);
        Intrinsics.checkNotNullExpressionValue(hashedMac, Base64DecryptUtils.decrypt(new byte[]{}, 53));
        holder.element.put(macKey, hashedMac);
        holder.element.put(Base64DecryptUtils.decrypt(new byte[]{}, 123), readUniqueId());
        String manufacturerKey = Base64DecryptUtils.decrypt(new byte[]{}, 200);
        String manufacturer = DeviceUtils.getManufacturer();
        Intrinsics.checkNotNullExpressionValue(manufacturer, Base64DecryptUtils.decrypt(new byte[]{}, 115));
        String lowerManufacturer = manufacturer.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerManufacturer, Base64DecryptUtils.decrypt(new byte[]{}, 12));
        holder.element.put(manufacturerKey, lowerManufacturer);
        // The SIM code is stored without a null or empty check, so the key is always present even
        // when the value is null, which LinkedHashMap accepts.
        holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 96), AppInfo.get().getSimCode());
        CharSequence serial = AppInfo.get().getSerial();
        if (!(serial == null || serial.length() == 0)) {
            holder.element.put(HexDecryptUtils.decrypt(new byte[]{}, 99), AppInfo.get().getSerial());
        }
        CharSequence imei = AppInfo.get().getImei();
        // IMEI is copied only when non-empty. The else branch below starts a fingerprint request
        // instead.
        if (!(imei == null || imei.length() == 0)) {
            holder.element.put(Base64DecryptUtils.decrypt(new byte[]{}, 62), AppInfo.get().getImei());
        } else {
            // CallbackTwo is handed to YSky.getFingerprint without the holder, so the map is
            // returned without an IMEI key.
            YSky.getFingerprint(new CallbackTwo());
        }
        return holder.element;
    }
}
