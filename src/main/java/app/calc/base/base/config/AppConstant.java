/*
 * Keeps the user's calculator settings in the default MMKV store through YMmkvUtils, one key per
 * setting. The single instance holds no state of its own, so every getter reads the store afresh
 * and every setter writes straight to it. Keys never written read as false or 0.
 */
package app.calc.base.base.config;

import com.talrevo.base.yuts.YMmkvUtils;

/**
 * The user's settings, kept in the MMKV store.
 */
public final class AppConstant {
    /**
     * Created when the class loads; getInstance always hands back this one object.
     */
    private static final AppConstant INSTANCE = new AppConstant();

    private AppConstant() {
    }

    public static AppConstant getInstance() {
        return INSTANCE;
    }

    /** Key click sound. */
    public boolean getVoice() {
        return YMmkvUtils.getBoolean("setting_voice", false);
    }

    public void setVoice(boolean voice) {
        YMmkvUtils.set("setting_voice", voice);
    }

    /** Key vibration. */
    public boolean getShock() {
        return YMmkvUtils.getBoolean("setting_shock", false);
    }

    public void setShock(boolean shock) {
        YMmkvUtils.set("setting_shock", shock);
    }

    /** Science keys and history. */
    public boolean getScience() {
        return YMmkvUtils.getBoolean("setting_science", false);
    }

    public void setScience(boolean science) {
        YMmkvUtils.set("setting_science", science);
    }

    /** Decimal places of a result; 0 is smart. */
    public int getCurrentPoint() {
        return YMmkvUtils.getInt("setting_current_point", 0);
    }

    public void setCurrentPoint(int currentPoint) {
        YMmkvUtils.set("setting_current_point", currentPoint);
    }

    /** Index 0..7 of the chosen theme. */
    public int getThemeIndex() {
        // No range check is made here or in the setter; ThemeResolver maps any index outside 0..7
        // to its fallback theme.
        return YMmkvUtils.getInt("setting_theme_index", 0);
    }

    public void setThemeIndex(int themeIndex) {
        YMmkvUtils.set("setting_theme_index", themeIndex);
    }

    public boolean isProtected() {
        return YMmkvUtils.getBoolean("setting_protected", false);
    }

    public void setProtected(boolean value) {
        YMmkvUtils.set("setting_protected", value);
    }

    public int getRestartMode() {
        return YMmkvUtils.getInt("setting_restart_mode", 0);
    }

    public void setRestartMode(int restartMode) {
        YMmkvUtils.set("setting_restart_mode", restartMode);
    }
}
