/*
 * Builds labels for form field names in error messages: in capitals for a listed acronym,
 * otherwise humanized.
 */
package text;

import util.StringUtil;

/**
 * Labels for form fields in error messages.
 */
public final class FieldLabels {

    private FieldLabels() {
    }

    /**
     * The field name humanized ("data_nascimento" gives "Data nascimento"); the names listed as
     * acronyms are written in capitals ("ddd" gives "DDD").
     */
    public static String formatLabel(String field, String... acronyms) {
        for (String acronym : acronyms) {
            // The match is exact and case-sensitive; with no acronyms every field is humanized.
            if (acronym.equals(field)) {
                return field.toUpperCase();
            }
        }
        return StringUtil.humanize(field.replace("_", " "));
    }
}
