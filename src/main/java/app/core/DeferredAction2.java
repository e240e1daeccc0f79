/*
 * Runnable that defers one of two UI actions, chosen by which constructor was used. It either
 * applies a typeface with an int value to a TextView, or calls O0OoO on a BottomSheetBehavior with
 * a view and the int. The mode field records the constructor and run dispatches on it.
 */
package app.core;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class DeferredAction2 implements Runnable {
    public final int mode;
    public final int value;
    public final View view;
    public final Object payload;

    public DeferredAction2(TextView view, Typeface typeface, int value) {
        this.mode = 0;
        this.view = view;
        this.payload = typeface;
        this.value = value;
    }

    public DeferredAction2(BottomSheetBehavior behavior, View view, int value) {
        this.mode = 1;
        this.payload = behavior;
        this.view = view;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                TypefaceCompat.applyTypeface((TextView) view, (Typeface) payload, value);
                break;
            // Mode 1, the only other value the constructors set, casts payload back to
            // BottomSheetBehavior and always passes false as the third argument.
            default:
                ((BottomSheetBehavior) payload).O0OoO(view, value, false);
                break;
        }
    }
}
