/*
 * A span that sets an asset font on the text paint both when text is measured and when it is
 * drawn, so line widths match the glyphs shown. Each span loads its Typeface once, in the
 * constructor.
 */
package span;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws text in a font from the app's assets (for example "fonts/titulo.ttf").
 */
public class FontSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public FontSpan(Context context, String fonte) {
        this.typeface = Typeface.createFromAsset(context.getAssets(), fonte);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        aplicar(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        aplicar(paint);
    }

    private void aplicar(Paint paint) {
        paint.setTypeface(typeface);
        // The OR keeps the paint's other flags and adds subpixel positioning.
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
