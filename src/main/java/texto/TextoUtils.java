/*
 * Null-safe text for dialog titles: null becomes an empty string, and any other text passes
 * through unchanged.
 */
package texto;

public final class TextoUtils {

    private TextoUtils() {
    }

    /**
     * A dialog title: the text as given, or "" for null.
     */
    public static CharSequence formatar(String text) {
        return text == null ? "" : text;
    }
}
