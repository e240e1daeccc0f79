/*
 * Controls one window's status bar, navigation bar and soft keyboard by editing the decor view's
 * system UI visibility bits and the window's layout flags. show and hide walk a bit mask of inset
 * types and act on three of its bits: 1 toggles fullscreen, 2 toggles hidden navigation, and 8
 * sends the keyboard request to the helper's impl. Every view flag change goes through the two
 * read-modify-write helpers at the end, so bits already set on the decor view survive.
 */
package app.core;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

// System bar controller below API 26: works through the decor view's system UI flags and the window flags.
public class WindowFlagsController extends ViewHelpers {
    public final Window window;
    public final WindowInsetsHelper listener;

    public WindowFlagsController(Window window, WindowInsetsHelper listener) {
        this.window = window;
        this.listener = listener;
    }

    @Override
    public final void show(int types) {
        // Walks each single-bit type from 1 up to 512, ten bits in all; bits above 512 in types
        // are never looked at. For types = 3, both the type 1 and the type 2 branches run.
        for (int type = 1; type <= 512; type <<= 1) {
            if ((types & type) == 0) {
                continue;
            }
            if (type == 1) {
                clearSystemUiFlags(View.SYSTEM_UI_FLAG_FULLSCREEN);
                // show also clears the window-level fullscreen flag, which hide never sets, so
                // fullscreen ends whichever of the two ways it was turned on.
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (type == 2) {
                clearSystemUiFlags(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (type == 8) {
                ((WindowInsetsHelper) listener.impl).showIme();
            }
        }
    }

    @Override
    public final void hide(int types) {
        for (int type = 1; type <= 512; type <<= 1) {
            if ((types & type) == 0) {
                continue;
            }
            if (type == 1) {
                addSystemUiFlags(View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (type == 2) {
                addSystemUiFlags(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (type == 8) {
                ((WindowInsetsHelper) listener.impl).hideIme();
            }
        }
    }

    @Override
    public final void setTransientBarsBehavior() {
        window.getDecorView().setTag(356039078, Integer.valueOf(2));
        // Plain immersive is cleared before sticky immersive is added, so the decor view never
        // carries both at once.
        clearSystemUiFlags(View.SYSTEM_UI_FLAG_IMMERSIVE);
        addSystemUiFlags(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public final boolean isLightStatusBar() {
        return (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    @Override
    public final void setLightStatusBars(boolean light) {
        if (light) {
            // A light status bar only takes effect when the window draws its own bar background
            // and is not translucent, so both window flags are fixed before the view bit is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            addSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Turning light off drops only the view bit; the window flags set by the light branch
            // stay.
            clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public final void addSystemUiFlags(int flags) {
        View decorView = window.getDecorView();
        // OR keeps every bit already set; for example, visibility 0x4 with flags 0x2 becomes 0x6.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
    }

    public final void clearSystemUiFlags(int flags) {
        View decorView = window.getDecorView();
        // AND with the complement removes only the given bits; 0x6 cleared of 0x2 leaves 0x4.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
    }
}
