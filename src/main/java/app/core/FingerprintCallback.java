/*
 * Validator callback whose kind picks one of three reactions to a posted value: a fingerprint
 * dialog state change, a new help message, or a lifecycle owner for a dialog fragment. The first
 * two cancel the fragment's pending handler action, update the icon or help text, and re-post the
 * action two seconds later, so it runs only after 2000 ms pass with no further update. The third
 * sets the dialog fragment's created view as the content of its oO0Oo object once a non-null owner
 * arrives and oO00O is true.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.biometric.FingerprintDialogFragment;
import androidx.fragment.app.DialogFragment;

import com.garbetro.android.R;

import java.util.Objects;

public final class FingerprintCallback implements Validator {

    public final int kind;
    public final DialogFragment fragment;

    public FingerprintCallback(DialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void validate(Object result) {
        switch (kind) {
            case 0: {
                // The result must be an Integer here; any other type throws ClassCastException.
                Integer state = (Integer) result;
                FingerprintDialogFragment fragment = (FingerprintDialogFragment) this.fragment;
                Handler handler = fragment.o0O0O;
                TaskDispatcher2 action = fragment.o0O0o;
                // Removing before the re-post at the end leaves at most one pending copy of the
                // action.
                handler.removeCallbacks(action);
                int newState = state;
                // Icon changes happen only when o0OoO is set; the help-text colour below is
                // applied either way.
                if (fragment.o0OoO != null) {
                    // The previous state is read from o0OO0.OOo0 and overwritten with newState
                    // only when an icon was chosen.
                    int prevState = fragment.o0OO0.OOo0;
                    Drawable icon = null;
                    Context context = fragment.oO0o();
                    if (context != null) {
                        // Transitions 0 to 1, 2 to 1 and 1 to 3 show the fingerprint icon, 1 to 2
                        // shows the error icon; any other pair, such as 0 to 2, leaves icon null,
                        // so neither the image nor the stored state changes.
                        if (prevState == 0 && newState == 1) {
                            icon = context.getDrawable(R.drawable.fingerprint_dialog_fp_icon);
                        } else if (prevState == 1 && newState == 2) {
                            icon = context.getDrawable(R.drawable.fingerprint_dialog_error);
                        } else if ((prevState == 2 && newState == 1) || (prevState == 1 && newState == 3)) {
                            icon = context.getDrawable(R.drawable.fingerprint_dialog_fp_icon);
                        }
                    }
                    if (icon != null) {
                        fragment.o0OoO.setImageDrawable(icon);
                        // The 0 to 1 and 1 to 3 changes set the icon without animation; only 1 to
                        // 2 and 2 to 1 start the animated vector.
                        if (!(prevState == 0 && newState == 1)) {
                            if ((prevState == 1 && newState == 2) || (prevState == 2 && newState == 1)) {
                                AnimatedDrawables.startAnimatedVector(icon);
                            }
                        }
                        fragment.o0OO0.OOo0 = newState;
                    }
                }
                TextView helpText = fragment.o0O00;
                if (helpText != null) {
                    // State 2 takes the colour in o0Oo0 and every other state the one in o0OOo.
                    helpText.setTextColor(newState == 2 ? fragment.o0Oo0 : fragment.o0OOo);
                }
                // Posting after the update makes the 2-second delay count from the latest state
                // change.
                handler.postDelayed(action, 2000L);
                return;
            }
            case 1: {
                // Case 1 only replaces the help text, wrapped in the same cancel and re-post of
                // the handler action.
                CharSequence message = (CharSequence) result;
                FingerprintDialogFragment fragment = (FingerprintDialogFragment) this.fragment;
                Handler handler = fragment.o0O0O;
                TaskDispatcher2 action = fragment.o0O0o;
                handler.removeCallbacks(action);
                TextView helpText = fragment.o0O00;
                if (helpText != null) {
                    helpText.setText(message);
                }
                handler.postDelayed(action, 2000L);
                return;
            }
            default: {
                LifecycleOwner lifecycleOwner = (LifecycleOwner) result;
                DialogFragment dialogFragment = fragment;
                // Nothing happens for a null owner or when oO00O is false.
                if (lifecycleOwner != null && dialogFragment.oO00O) {
                    View viewCreated = dialogFragment.O0OoO();
                    // The created view must have no parent because it becomes a content view
                    // below; a view already in a container throws IllegalStateException.
                    if (viewCreated.getParent() != null) {
                        throw new IllegalStateException("DialogFragment can not be attached to a container view");
                    }
                    if (dialogFragment.oO0Oo != null) {
                        if (DebugLog.isLoggable(3)) {
                            Objects.toString(dialogFragment.oO0Oo);
                        }
                        dialogFragment.oO0Oo.setContentView(viewCreated);
                    }
                }
            }
        }
    }
}
