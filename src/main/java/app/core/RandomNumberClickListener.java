/*
 * Click handler for SjsscActivity whose mode picks the action: 0 finishes the activity, 1 resets
 * the inputs, slider, result list and error states, and any other value validates the min and max
 * fields and fills activity.results with random numbers in that range. The shared results list is
 * shown through activity.resultAdapter, which is notified after each change to it.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.SjsscActivity;

public final class RandomNumberClickListener implements View.OnClickListener {

    public final int mode;
    public final SjsscActivity activity;

    public RandomNumberClickListener(SjsscActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.minInput.setText("");
                activity.maxInput.setText("");
                // Resetting puts the slider back to 10, so the next generation produces 10 numbers
                // unless the user moves it.
                activity.countSlider.setValue(10);
                activity.results.clear();
                activity.resultAdapter.notifyDataSetChanged();
                activity.minLayout.setErrorEnabled(false);
                activity.maxLayout.setErrorEnabled(false);
                break;
            default:
                java.util.ArrayList<String> results = activity.results;
                // A null Editable is treated as an empty string, so it falls into the empty-field
                // error below rather than failing later.
                String minStr = activity.minInput.getText() != null
                        ? ViewUtils.getText(activity.minInput) : "";
                String maxStr = activity.maxInput.getText() != null
                        ? ViewUtils.getText(activity.maxInput) : "";
                // Only the first failing check shows an error, min before max; an error set here
                // stays visible until mode 1 disables it.
                if (TextUtils.isEmpty(minStr)) {
                    activity.minLayout.setError(AppUtils2.decodeText(
                            1054696467,
                            ""));
                    activity.minLayout.setErrorEnabled(true);
                } else if (TextUtils.isEmpty(maxStr)) {
                    activity.maxLayout.setError(AppUtils2.decodeText(
                            1054671355,
                            ""));
                    activity.maxLayout.setErrorEnabled(true);
                } else {
                    try {
                        // Non-numeric text or a value outside the long range throws
                        // NumberFormatException, which is caught below and shown as a toast
                        // instead of an error on a field.
                        long min = Long.parseLong(minStr);
                        long max = Long.parseLong(maxStr);
                        // Equal bounds are accepted; with min = max = 7 the range size is 1 and
                        // every generated value is 7.
                        if (min > max) {
                            activity.maxLayout.setError(
                                    AppUtils2.decodeText(
                                            379138878,
                                            ""));
                            activity.maxLayout.setErrorEnabled(true);
                        } else {
                            // The slider value is truncated to int, and the list is cleared first
                            // so a new run replaces the previous results.
                            int count = (int) activity.countSlider.getValue();
                            results.clear();
                            java.util.Random rand = new java.util.Random();
                            for (int i = 0; i < count; i++) {
                                // With min 5 and max 10 the range size is 6, the remainder is 0 to
                                // 5, and adding min gives values 5 to 10 inclusive.
                                results.add(
                                        String.valueOf(Math.abs(rand.nextLong()) % (max - min + 1) + min));
                            }
                            activity.resultAdapter.notifyDataSetChanged();
                            // The app bar is collapsed with animation once the list has new
                            // content.
                            activity.appBar.setExpanded(false, true, true);
                        }
                    } catch (NumberFormatException e) {
                        Toast.makeText(activity,
                                (AppUtils2.decodeText(
                                        1162218877,
                                        "")),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
