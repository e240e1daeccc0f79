package app.core;

import androidx.activity.ComponentActivity;

/**
 * Callback that receives a {@link ComponentActivity}.
 */
public interface ActivityCallback {

    void onActivityReady(ComponentActivity activity);
}
