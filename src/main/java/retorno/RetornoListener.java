/*
 * Adapts FacebookCallback so an implementer writes only onFacebookError: success and cancel are
 * empty defaults, and onError passes the exception on unchanged.
 */
package retorno;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * The outcome of a Facebook sign-in. A success is taken up when the access token changes, so
 * only a failure is handled here.
 */
public interface RetornoListener extends FacebookCallback<LoginResult> {

    void onFacebookError(FacebookException exception);

    @Override
    default void onSuccess(LoginResult result) {
    }

    @Override
    default void onCancel() {
    }

    @Override
    default void onError(FacebookException exception) {
        onFacebookError(exception);
    }
}
