package app.core;

import androidx.fragment.app.FragmentActivity;

/** Told when a screen is attached to the component it belongs to. */
public interface PlatformCallback {
    void onActivityAttached(FragmentActivity activity);
}
