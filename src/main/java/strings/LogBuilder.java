package strings;

/**
 * A text being put together for a log line.
 */
public final class LogBuilder {

    private final StringBuilder texto;

    private LogBuilder(String inicio) {
        this.texto = new StringBuilder(inicio);
    }

    public static LogBuilder of(String inicio) {
        return new LogBuilder(inicio);
    }

    public LogBuilder append(Object valor) {
        texto.append(valor);
        return this;
    }

    @Override
    public String toString() {
        return texto.toString();
    }
}
