/*
 * Callback that receives a debug log together with a fragment.
 */
package app.core;

public interface Listener2 {

    void onEvent(DebugLog debugLog, BaseFragment fragment);
}
