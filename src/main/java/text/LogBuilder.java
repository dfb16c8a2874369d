package text;

/**
 * strings.LogBuilder under the name the ticket screens use.
 */
public final class LogBuilder {

    private LogBuilder() {
    }

    public static strings.LogBuilder newBuilder(String inicio) {
        return strings.LogBuilder.of(inicio);
    }
}
