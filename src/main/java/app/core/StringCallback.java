/*
 * Callback receiving either an error message or a successful string response.
 */
package app.core;

public interface StringCallback {
    void onError(String message);

    void onSuccess(String response);
}
