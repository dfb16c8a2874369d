/*
 * Builds error-message text by appending String.valueOf(context) and then the text onto the
 * caller's builder, which keeps both afterwards.
 */
package texto;

import android.content.Context;

/**
 * Text helpers.
 */
public final class Textos {

    private Textos() {
    }

    /**
     * The context's description followed by the text, for error messages.
     */
    public static String concatenar(Context context, StringBuilder sb, String text) {
        return sb.append(String.valueOf(context)).append(text).toString();
    }

}
