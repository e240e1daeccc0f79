package app.core;

import com.google.android.material.slider.Slider;

// slider change listener interface
public interface SliderChangeListener4 {
    void onSliderValueChanged(Slider slider, float value, boolean isUserInteraction);
}
