package app.core.device.config;

/** Whether device identifiers may be read: only once the user has accepted the agreement. */
public final class DeviceInfoConfig {

    private DeviceInfoConfig() {
    }

    public static boolean isEnabled() {
        return app.agreement.AgreementStore.INSTANCE.isAgreed();
    }
}
