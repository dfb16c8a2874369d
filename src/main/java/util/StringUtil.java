/*
 * Case helpers that pass null through unchanged and use the device's default locale for the case
 * mapping.
 */
package util;

import java.util.Locale;

public final class StringUtil {

    private StringUtil() {
    }

    /**
     * First letter in capitals, the rest as given: "data nascimento" gives "Data nascimento".
     */
    public static String humanize(String text) {
        if (text == null || text.isEmpty()) {
            // Empty input is returned as is, so substring never runs on an empty string.
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    public static String upperCase(String text) {
        return text == null ? null : text.toUpperCase(Locale.getDefault());
    }
}
