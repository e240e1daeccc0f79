/*
 * Runs the click actions of two screens, and the constructor used decides which screen. Built with
 * an NxaaqActivity, mode picks one of five actions: close, open a date picker, clear the form,
 * compute cycle dates from the entered date and cycle length, or copy the result to the clipboard.
 * Built with a QqchjsActivity, mode drives the relation calculator: back, gender choice, undo,
 * clear, and compute. All state lives in the activity fields that this listener reads and writes,
 * and computing a result disables buttons that only undo or clear turn back on.
 */
package app.core;

import static app.core.TextDecoder.decodeText;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.garbetro.android.tools.NxaaqActivity;
import com.garbetro.android.tools.QqchjsActivity;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * All click actions.
 */
public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Picks the action in onClick or onRelationsClick, and the same number means a different
     * action on each screen.
     */
    public final int mode;
    public final NxaaqActivity activity;

    /**
     * Non-null only when the calculator constructor was used, and activity is then null; onClick
     * tests this field to choose which switch runs.
     */
    public final QqchjsActivity relations;

    public ButtonClickListener(final NxaaqActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.relations = null;
    }

    /** The relative calculator's buttons: 0 back, 1 male, 2 female, 3 undo, 4 clear, 5 the mutual form. */
    public ButtonClickListener(final QqchjsActivity relations, final int mode) {
        this.mode = mode;
        this.activity = null;
        this.relations = relations;
    }

    /**
     * Assumes relations is non-null, which onClick checks before calling. Any mode above 4 falls
     * to the default branch and computes the result.
     */
    public final void onRelationsClick() {
        final QqchjsActivity calc = relations;
        switch (mode) {
            case 0:
                calc.finish();
                return;
            case 1:
            case 2:
                // Mode 1 sets maleFirst to true and mode 2 sets it to false; styles and display
                // are then redrawn from that flag.
                calc.maleFirst = mode == 1;
                calc.updateGenderStyles();
                calc.refreshDisplay();
                return;
            case 3:
                final UndoStack stack = calc.stack;
                // A top of -1 means the undo stack is empty, so the click does nothing.
                if (stack.top == -1) {
                    return;
                }
                final Object[] items = (Object[]) stack.items;
                // Restores the latest token snapshot, then lowers top and nulls the vacated slot
                // so the stack no longer refers to the restored list.
                calc.tokens = (TokenList) items[stack.top];
                items[stack.top--] = null;
                // The typed text is rebuilt from scratch. The first token is a comma-separated
                // chain of keys, and each key is mapped to its label through the parallel
                // buttonKeys and buttonLabels arrays. Keys with no match add nothing, so a chain
                // of two matching keys gives their two labels joined with no separator.
                calc.inputBuffer.setLength(0);
                final String chain = calc.tokens.isEmpty() ? null : calc.tokens.get(0);
                if (chain != null && !chain.isEmpty()) {
                    for (final String key : chain.split(",")) {
                        for (int i = 0; i < calc.buttonKeys.length; i++) {
                            if (calc.buttonKeys[i].equals(key)) {
                                calc.inputBuffer.append(calc.buttonLabels[i]);
                                break;
                            }
                        }
                    }
                }
                // Undo leaves result mode: it clears the dirty flag and re-enables the buttons
                // that the compute branch disabled.
                calc.resultDirty = false;
                calc.setButtonsEnabled(true);
                calc.refreshDisplay();
                calc.updateToggleButtons();
                return;
            case 4:
                calc.resetState();
                // Clear adds an empty entry to tokens after resetState and re-enables the buttons,
                // so it also leaves result mode.
                calc.tokens.add("");
                calc.setButtonsEnabled(true);
                calc.refreshDisplay();
                return;
            default:
                // Shows the computed result, marks it dirty and disables input; only undo (3) and
                // clear (4) enable the buttons again.
                calc.resultView.setText(calc.computeResult());
                calc.resultDirty = true;
                calc.setButtonsEnabled(false);
        }
    }

    @Override
    public final void onClick(final View view) {
        // The constructors set exactly one of activity and relations, so a non-null relations
        // sends the click to the calculator.
        if (relations != null) {
            onRelationsClick();
            return;
        }
        switch (mode) {
            case 0:
                int closeFlag = NxaaqActivity.initFlag;
                activity.finish();
                break;
            case 1:
                int pickFlag = NxaaqActivity.initFlag;
                // Builds a calendar-mode picker preselected to the millis of
                // CalendarUtil.getToday; a positive click goes to a DateSelectionListener built
                // with mode 4.
                final MaterialDatePicker.Builder<Long> holder = MaterialDatePicker.Builder.datePicker();
                holder.setTitleText(decodeText(1047530962, ""));
                holder.setInputMode(0);
                holder.setSelection(CalendarUtil.getToday().getTimeInMillis());
                final MaterialDatePicker<Long> picker = holder.build();
                picker.addOnPositiveButtonClickListener(new DateSelectionListener(activity, 4)::accept);
                picker.show(activity.getSupportFragmentManager(), decodeText(1033776168, ""));
                break;
            case 2:
                // Empties both inputs, drops their errors, hides the result card behind a
                // transition, and hides the keyboard when some view has focus.
                activity.dateEdit.setText("");
                activity.cycleEdit.setText("");
                activity.dateLayout.setErrorEnabled(false);
                activity.cycleLayout.setErrorEnabled(false);
                CommonUtils.beginTransition(activity.rootLayout);
                activity.resultCard.setVisibility(View.GONE);
                final View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    final InputMethodManager imm = (InputMethodManager) activity.getSystemService(decodeText(1660641505, ""));
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                break;
            case 3:
                int calcFlag = NxaaqActivity.initFlag;
                // The keyboard is hidden before validation, so it closes even when validation
                // stops early.
                final View currentFocus2 = activity.getCurrentFocus();
                if (currentFocus2 != null) {
                    final InputMethodManager imm2 = (InputMethodManager) activity.getSystemService(decodeText(1660641505, ""));
                    imm2.hideSoftInputFromWindow(currentFocus2.getWindowToken(), 0);
                }

                final String dateStr = activity.dateEdit.getText() != null ? UiUtils.textOf(activity.dateEdit) : "";
                final String cycleStr = activity.cycleEdit.getText() != null ? UiUtils.textOf(activity.cycleEdit) : "";

                // An empty date shows the date error and stops, and no result is computed.
                if (TextUtils.isEmpty(dateStr)) {
                    activity.dateLayout.setError(decodeText(1243507384, ""));
                    activity.dateLayout.setErrorEnabled(true);
                    break;
                }

                // Unparsable or missing cycle length falls back to 28 days.
                int cycleDays = 28;
                if (!TextUtils.isEmpty(cycleStr)) {
                    try {
                        cycleDays = Integer.parseInt(cycleStr);
                    } catch (NumberFormatException n) {
                        cycleDays = 28;
                    }
                }

                // The accepted cycle length is 20 to 45 days inclusive; outside that range the
                // cycle error is shown and nothing is computed.
                if (cycleDays < 20 || cycleDays > 45) {
                    activity.cycleLayout.setError(decodeText(1916820541, ""));
                    activity.cycleLayout.setErrorEnabled(true);
                    break;
                }

                try {
                    // Parses with the decoded pattern in the default locale. A null parse result
                    // leaves cal at the current time from Calendar.getInstance, and any exception
                    // in this block shows the date error instead.
                    final SimpleDateFormat sdf = new SimpleDateFormat(decodeText(742824983, ""), Locale.getDefault());
                    final Date date = sdf.parse(dateStr);
                    final Calendar cal = Calendar.getInstance();
                    if (date != null) {
                        cal.setTime(date);
                    }

                    // Each derived date is cloned from a base, so a later add cannot shift the
                    // others. For a 28-day cycle, counted in days after the entered date:
                    // ovulation falls on 14, the fertile window runs 9 to 18, the next cycle
                    // starts on 28, the early range runs 0 to 8 and the late range 19 to 27.
                    final Calendar nextOvulationCal = (Calendar) cal.clone();
                    // At the 20-day minimum, ovulation falls on day 6 and the fertile window
                    // starts on day 1, so the early range is day 0 to day 0.
                    nextOvulationCal.add(Calendar.DAY_OF_MONTH, cycleDays - 14);

                    final Calendar fertileStartCal = (Calendar) nextOvulationCal.clone();
                    fertileStartCal.add(Calendar.DAY_OF_MONTH, -5);
                    final Calendar fertileEndCal = (Calendar) nextOvulationCal.clone();
                    fertileEndCal.add(Calendar.DAY_OF_MONTH, 4);
                    final Calendar nextAfcCal = (Calendar) cal.clone();
                    nextAfcCal.add(Calendar.DAY_OF_MONTH, cycleDays);

                    final SimpleDateFormat outSdf = new SimpleDateFormat(decodeText(1816486122, ""), Locale.getDefault());
                    final String ovulationDateStr = outSdf.format(nextOvulationCal.getTime());
                    final String fertileWindowStr = outSdf.format(fertileStartCal.getTime()) + decodeText(1513888149, "") + outSdf.format(fertileEndCal.getTime());
                    final Calendar afcStartCal = (Calendar) cal.clone();
                    final Calendar ebcEndCal = (Calendar) fertileStartCal.clone();
                    ebcEndCal.add(Calendar.DAY_OF_MONTH, -1);
                    final String earlyBcStr = outSdf.format(afcStartCal.getTime()) + decodeText(1513888149, "") + outSdf.format(ebcEndCal.getTime());
                    final Calendar lbcStartCal = (Calendar) fertileEndCal.clone();
                    lbcStartCal.add(Calendar.DAY_OF_MONTH, 1);
                    final Calendar lbcEndCal = (Calendar) nextAfcCal.clone();
                    lbcEndCal.add(Calendar.DAY_OF_MONTH, -1);
                    final String lateBcStr = outSdf.format(lbcStartCal.getTime()) + decodeText(1513888149, "") + outSdf.format(lbcEndCal.getTime());

                    // Joins the four formatted values with decoded separators; the card is made
                    // visible under an auto transition before the text is set.
                    final String resultText = decodeText(2024952031, "") + ovulationDateStr + decodeText(888581812, "") + fertileWindowStr + decodeText(879073799, "") + earlyBcStr +
                            decodeText(879073734, "") + lateBcStr;

                    androidx.transition.TransitionManager.beginDelayedTransition(activity.rootLayout, new androidx.transition.AutoTransition());
                    activity.resultCard.setVisibility(View.VISIBLE);
                    activity.resultView.setText(resultText);
                } catch (Exception e) {
                    activity.dateLayout.setError(decodeText(395787146, ""));
                    activity.dateLayout.setErrorEnabled(true);
                }
                break;
            default:
                // A non-empty result is copied to the clipboard as plain text. An empty or null
                // result copies nothing and shows a different toast.
                final String textOrEmpty = activity.resultView.getText() != null ? activity.resultView.getText().toString() : "";
                if (!TextUtils.isEmpty(textOrEmpty)) {
                    final ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(decodeText(2057782145, ""));
                    final ClipData clip = ClipData.newPlainText(decodeText(1983124441, ""), textOrEmpty);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(activity, decodeText(1014089027, ""), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, decodeText(1135208703, ""), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
