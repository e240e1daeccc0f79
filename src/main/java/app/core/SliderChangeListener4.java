/*
 * Lets implementers handle Slider value changes in onSliderValueChanged. The default onValueChange
 * forwards the slider, value and user flag unchanged.
 */
package app.core;

import com.google.android.material.slider.Slider;

// slider change listener interface
public interface SliderChangeListener4 extends Slider.OnChangeListener {
    void onSliderValueChanged(Slider slider, float value, boolean isUserInteraction);

    @Override
    default void onValueChange(Slider slider, float value, boolean fromUser) {
        onSliderValueChanged(slider, value, fromUser);
    }
}
