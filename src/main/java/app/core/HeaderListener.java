/*
 * Listener2 holding a fragment; on each event it only calls getClass on it, which throws
 * NullPointerException if the fragment is null.
 */
package app.core;

public final class HeaderListener implements Listener2 {
    public final BaseFragment fragment;

    public HeaderListener(BaseFragment des) {
        super();
        this.fragment = des;
    }

    @Override
    public final void onEvent(DebugLog log, BaseFragment source) {
        this.fragment.getClass();
    }
}
