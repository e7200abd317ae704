package common.support.util;

/** Null and equality checks for values that must be present; each names the value it checks. */
public final class LogUtils2 {

    private LogUtils2() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("parameter " + name + " is null");
        }
    }

    public static void checkNotNull(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    public static void check(Object value, String name) {
        checkNotNullExpressionValue(value, name);
    }

    public static void logValue(Object value, String name) {
        checkNotNullExpressionValue(value, name);
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
