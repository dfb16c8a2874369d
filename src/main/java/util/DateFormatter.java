/*
 * Formats a date with a caller-given SimpleDateFormat pattern in the pt-BR locale, so month and
 * day names come out in Portuguese.
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A date in the given pattern; none gives "".
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static String format(Date data, String padrao) {
        return data == null ? "" : new SimpleDateFormat(padrao, new Locale("pt", "BR")).format(data);
    }
}
