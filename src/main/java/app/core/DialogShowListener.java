/*
 * Wires a form dialog's submit button once the dialog is shown. The listener holds the activity,
 * the dialog binding, three input fields, their three layouts and a message. On show, it hands all
 * of them to a new FormClickListener, which handles the submit click.
 */
package app.core;

import android.content.DialogInterface;

import com.garbetro.android.tools.AlytbkActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlytbkActivity activity;
    public final DialogHolder binding;
    public final TextInputEditText inputOne;
    public final TextInputEditText inputTwo;
    public final TextInputEditText inputThree;
    public final TextInputLayout layoutOne;
    public final TextInputLayout layoutTwo;
    public final TextInputLayout layoutThree;
    public final String message;

    @Override
    public final void onShow(DialogInterface dialog) {
        // Each show installs a fresh FormClickListener and replaces any earlier one, so showing
        // the same dialog again never stacks handlers.
        binding.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new FormClickListener(activity, inputOne, inputTwo, inputThree, layoutOne, layoutTwo, layoutThree, message, binding));
    }

    public DialogShowListener(AlytbkActivity activity, TextInputEditText inputOne, TextInputEditText inputTwo, TextInputEditText inputThree, TextInputLayout layoutOne, TextInputLayout layoutTwo, TextInputLayout layoutThree, String message, DialogHolder binding) {
        this.activity = activity;
        this.binding = binding;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.message = message;
    }
}
