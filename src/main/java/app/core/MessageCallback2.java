/*
 * Callback that receives a single string message.
 */
package app.core;

public interface MessageCallback2 {
    void onMessage(String str);
}
