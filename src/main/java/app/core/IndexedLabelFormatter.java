package app.core;

import com.google.android.material.slider.LabelFormatter;

// Slider label of the grid cutter: "3x3" for a value of 3.
public final class IndexedLabelFormatter implements LabelFormatter {
    public final int mode;

    public IndexedLabelFormatter(int mode) {
        this.mode = mode;
    }

    @Override
    public final String getFormattedValue(float value) {
        int size = (int) value;
        return size + "x" + size;
    }
}
