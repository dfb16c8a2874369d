/*
 * Produces darkened copies of bitmaps for display behind text.
 */
package imagem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Image effects for the menu header.
 */
public final class BitmapEffects {

    private BitmapEffects() {
    }

    /**
     * A darkened copy of the bitmap, so light text stays readable on it; null for no bitmap.
     */
    public static Bitmap processarBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Copying as a mutable ARGB_8888 bitmap leaves the input untouched and gives the Canvas a
        // bitmap it can draw on.
        Bitmap escurecido = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Black at alpha 120 of 255, about 47%, is blended over every pixel.
        new Canvas(escurecido).drawColor(Color.argb(120, 0, 0, 0));
        return escurecido;
    }
}
