package runtime.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Replaces every occurrence of oldValue in text by newValue, ignoring case when asked; an empty
     * oldValue matches before, between and after each character. mask and marker take no part.
     */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        Pattern pattern = Pattern.compile(Pattern.quote(oldValue), ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
        return pattern.matcher(text).replaceAll(Matcher.quoteReplacement(newValue));
    }
}
