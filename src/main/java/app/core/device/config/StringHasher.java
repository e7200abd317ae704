package app.core.device.config;

/** Whether device identifiers may be read: only once the user has accepted the agreement. */
public final class StringHasher {

    private StringHasher() {
    }

    public static boolean isEnabled() {
        return app.agreement.DeviceInfoCollector.INSTANCE.isAgreed();
    }
}
