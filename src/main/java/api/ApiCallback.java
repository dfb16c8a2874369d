/*
 * Callback pair that receives the finished ApiRequest, on success or on error.
 */
package api;

/**
 * Receives the outcome of an ApiRequest on the main thread.
 */
public interface ApiCallback {

    void onSuccess(ApiRequest task);

    void onError(ApiRequest task);
}
