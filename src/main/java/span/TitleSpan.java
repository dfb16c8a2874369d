package span;

import android.content.Context;

/**
 * LinkSpan under the name the browser screen uses for its title.
 */
public class TitleSpan extends LinkSpan {

    public TitleSpan(Context context, String fonte) {
        super(context, fonte);
    }
}
