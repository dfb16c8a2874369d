/*
 * Joins two strings end to end; a null argument adds the text "null".
 */
package text;

public final class Strings {

    private Strings() {
    }

    public static String join(String a, String b) {
        return a + b;
    }
}
