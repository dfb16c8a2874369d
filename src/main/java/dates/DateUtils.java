/*
 * Each method parses with one pattern and formats with another, both in Locale.US, so the result
 * does not depend on the device language.
 */
package dates;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the server's ISO dates into the dates shown on screen.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * "2024-03-05" (or a date-time starting so) gives "05/03/2024".
     */
    public static String formatDate(String value) throws ParseException {
        // parse reads only the prefix the pattern needs. Parsing is lenient, so "2024-02-30" gives
        // "01/03/2024" instead of failing.
        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date);
    }

    /**
     * "2024-03-05T14:30:00" gives "05/03/2024 14:30".
     */
    public static String formatDateTime(String value) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).parse(value);
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(date);
    }
}
