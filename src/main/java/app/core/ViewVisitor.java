package app.core;

import com.google.android.material.slider.LabelFormatter;

/** A slider's value label: material's LabelFormatter under the name that the shared dispatchers implement. */
public interface ViewVisitor extends LabelFormatter {

    @Override
    default String getFormattedValue(float value) {
        return String.valueOf((int) value);
    }
}
