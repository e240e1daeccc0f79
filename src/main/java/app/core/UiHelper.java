package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.Reference;

/** Small UI helpers shared by the tool screens: the rounded outlined text field, context and value checks. */
public final class UiHelper {

    /** The dialog shown last, held weakly so that a later dismiss can clear it. */
    public static Reference currentDialog;

    /** Rounded outlined box for a text field; typing clears the field's error. */
    public static void styleTextField(TextInputLayout layout, EditText field) {
        float radius = 12.0f * layout.getResources().getDisplayMetrics().density;
        layout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
        layout.setBoxCornerRadii(radius, radius, radius, radius);
        clearErrorOnInput(layout, field);
    }

    public static void clearErrorOnInput(final TextInputLayout layout, EditText field) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (layout.getError() != null) {
                    layout.setError(null);
                    layout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** False once the activity behind context is finishing or destroyed. */
    public static boolean isContextAlive(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }

    public static boolean isEditable(TextView view) {
        return view.getKeyListener() != null;
    }

    public static float clampFloat(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** A toast with a hidden text. */
    public static void showText(Context context, String fallback, int textId, int duration) {
        Toast.makeText(context, fallback + TextDecoder.decodeText(textId, ""), duration).show();
    }

    /** Sets a hidden text on view, in the given unit and size. */
    public static void applyText(String fallback, int textId, TextView view, int unit, float size) {
        view.setText(fallback + TextDecoder.decodeText(textId, ""));
        view.setTextSize(unit, size);
    }
}
