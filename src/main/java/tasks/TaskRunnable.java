/*
 * Runs the ApiRequest held in target on the calling thread, stores its result or error on the
 * request, then posts the callback to its mainHandler.
 */
package tasks;

import api.ApiCallback;
import api.ApiRequest;

import br.com.ralratro.zenvanex.conexao.ErroConexaoException;

/**
 * Kind 2 runs an ApiRequest on its executor and posts onSuccess or onError to the main thread; a
 * server out of reach is the no-connection error (-1000). A cancelled request has no callback
 * left, so nothing is posted.
 */
public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // target must be an ApiRequest, or this cast throws.
        final ApiRequest request = (ApiRequest) target;
        boolean success;
        try {
            request.result = request.performRequest();
            success = true;
        } catch (ErroConexaoException e) {
            request.connectionError = e;
            success = false;
        } catch (java.io.IOException e) {
            // the server could not be reached
            request.connectionError = new ErroConexaoException(-1000);
            success = false;
        } catch (Exception e) {
            // Any other exception is printed and reported through onError, with connectionError
            // left as it was.
            e.printStackTrace();
            success = false;
        }
        final boolean succeeded = success;
        request.mainHandler.post(() -> {
            // The callback is read on the main thread when the post runs, so one cleared after the
            // request finished still stops the call.
            ApiCallback callback = request.callback;
            if (callback == null) {
                return;
            }
            if (succeeded) {
                callback.onSuccess(request);
            } else {
                callback.onError(request);
            }
        });
    }
}
