package text;

/**
 * strings.LogBuilder under the name the Pix copy uses.
 */
public final class StringBuilders {

    private StringBuilders() {
    }

    public static strings.LogBuilder of(String inicio) {
        return strings.LogBuilder.of(inicio);
    }
}
