package app.core;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

/** Receives the day picked in a Material date picker (midnight UTC of that day, as the picker gives it). */
public interface DateCallback extends MaterialPickerOnPositiveButtonClickListener<Long> {
}
