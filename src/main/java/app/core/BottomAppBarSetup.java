package app.core;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarSetup extends AnimatorUtils {

    @Override
    public final void onDetached() {
        // Only reads the static field of BottomAppBar; the value is not used.
        int value = BottomAppBar.o0O00;
    }
}
