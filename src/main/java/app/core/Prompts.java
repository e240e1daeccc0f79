/*
 * Shows a Material OK/Cancel dialog with the message; the OK lambda runs onConfirm, and Cancel,
 * having no listener, only dismisses it, the same flow as PromptHelper without a listener class.
 */
package app.core;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** Confirmation prompts: the action runs only when the user agrees. */
public final class Prompts {

    private Prompts() {
    }

    public static void show(Context context, String message, Runnable onConfirm) {
        new MaterialAlertDialogBuilder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
