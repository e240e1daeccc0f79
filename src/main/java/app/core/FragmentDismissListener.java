package app.core;

/**
 * Forwards a dialog dismissal to the fragment that owns the dialog.
 */
public final class FragmentDismissListener
        implements android.content.DialogInterface.OnDismissListener {

    /** The fragment notified when its dialog is dismissed. */
    public final androidx.fragment.app.DialogFragment fragment;

    public FragmentDismissListener(androidx.fragment.app.DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(android.content.DialogInterface dialog) {
        android.app.Dialog d = fragment.oO0Oo;
        if (d != null) {
            fragment.onDismiss(d);
        }
    }
}
