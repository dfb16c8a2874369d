package texto;

import android.content.Context;

/**
 * Textos.concatenar under the name the store screen uses.
 */
public final class OficinaDataMapper {

    private OficinaDataMapper() {
    }

    public static String concatenar(Context context, StringBuilder sb, String text) {
        return Textos.concatenar(context, sb, text);
    }
}
