/*
 * Lazily builds one of several per-activity objects, picked by mode, through the ValueProvider
 * invoke call. Mode 0 reports the activity as fully drawn, and mode 1 wraps a mode-0 task of this
 * same class in a DrawnReporter. Mode 2 creates a DefaultHolder registered in the registry
 * callbacks, and mode 3 creates a StateViewModelFactory. Any other mode builds a Host that is
 * hooked to the activity only from API 33.
 */
package app.core;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

public final class ActivityTask8 implements ValueProvider {
    public final ComponentActivity activity;
    public final int mode;

    public ActivityTask8(ComponentActivity componentActivity, int i) {
        this.mode = i;
        this.activity = componentActivity;
    }

    @Override // app.core.ValueProvider
    public final Object invoke() {
        int i = this.mode;
        ComponentActivity componentActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = ComponentActivity.Oo0o0;
                componentActivity.reportFullyDrawn();
                return PlatformKind.kindNine;
            case 1:
                // The nested task has mode 0, so its invoke is the call that runs
                // reportFullyDrawn.
                return new DrawnReporter(componentActivity.O00O, new ActivityTask8(componentActivity, 0));
            case 2:
                int i3 = ComponentActivity.Oo0o0;
                DefaultHolder defaultHolder = new DefaultHolder();
                // The holder is added to the callbacks list before it is returned, so the registry
                // already refers to it.
                componentActivity.oO0O().getRegistry().callbacks.add(defaultHolder);
                return defaultHolder;
            case 3:
                int i4 = ComponentActivity.Oo0o0;
                // Extras are null when the activity has no intent.
                return new StateViewModelFactory(componentActivity.getApplication(), componentActivity, componentActivity.getIntent() != null ? componentActivity.getIntent().getExtras() : null);
            default:
                int i5 = ComponentActivity.Oo0o0;
                Host onBackPressedCallback = new Host(new ComponentActivityTask(componentActivity, 1));
                // Below API 33 the Host is returned without being hooked to the activity.
                if (Build.VERSION.SDK_INT >= 33) {
                    // Off the main thread the registration is posted to the main looper instead,
                    // so it always runs on the main thread.
                    if (!Preconditions2.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        new Handler(Looper.getMainLooper()).post(new DispatchRunnable2(19, componentActivity, onBackPressedCallback));
                    } else {
                        componentActivity.OoO0.addListener(new ComponentEventHandler(0, onBackPressedCallback, componentActivity));
                    }
                }
                return onBackPressedCallback;
        }
    }
}
