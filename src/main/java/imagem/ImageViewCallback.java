/*
 * Adapts Picasso's load callback to success and error methods with Portuguese names.
 */
package imagem;

import com.squareup.picasso.Callback;

/**
 * An image load's outcome, as a Picasso callback.
 */
public interface ImageViewCallback extends Callback {

    void onSucesso();

    void onErro();

    @Override
    default void onSuccess() {
        onSucesso();
    }

    @Override
    default void onError(Exception e) {
        // The exception is dropped, so implementers only learn that loading failed.
        onErro();
    }
}
