package util;

/**
 * Stand-in for the parking framework's text helper.
 */
public final class Encoder {

    private Encoder() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }
}
