/*
 * Routes every TextWatcher callback through a switch on kind, so one class serves many screens.
 * The target must have the type the chosen kind casts it to, an activity or a Runnable, or the
 * cast throws ClassCastException. For most kinds the work is clearing a TextInputLayout error once
 * the user edits, done before, during or after the change depending on the kind. Other kinds rerun
 * a Runnable, save parsed numbers, or schedule a preview or update. Android calls the three
 * methods in the order before, on, after for each edit, so one kind may act at more than one
 * stage, as kinds 20 and 21 do.
 */
package app.core;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.SearchView;

import com.garbetro.android.tools.AlytbkActivity;
import com.garbetro.android.tools.Base64Activity;
import com.garbetro.android.tools.CpdqActivity;
import com.garbetro.android.tools.DspjxActivity;
import com.garbetro.android.tools.EwmscActivity;
import com.garbetro.android.tools.ExpressQueryActivity;
import com.garbetro.android.tools.HandwritingActivity;
import com.garbetro.android.tools.JjbActivity;
import com.garbetro.android.tools.JxwzActivity;
import com.garbetro.android.tools.MsmmActivity;
import com.garbetro.android.tools.NxaaqActivity;
import com.garbetro.android.tools.QqQueryActivity;
import com.garbetro.android.tools.QqfcsjhActivity;
import com.garbetro.android.tools.SjczhActivity;
import com.garbetro.android.tools.SjsscActivity;
import com.garbetro.android.tools.TpjsyActivity;
import com.garbetro.android.tools.TpwzhActivity;
import com.garbetro.android.tools.YyssActivity;

/**
 * One text watcher shared by several screens: {@code kind} selects the
 * behaviour and {@code target} is the object it acts on.
 */
public final class SwitchingTextWatcher implements TextWatcher {

    /**
     * Selects the branch in all three callbacks. Values 0 to 21 have cases; any other value falls
     * to the default branches, which in beforeTextChanged treat the target as a YyssActivity.
     */
    public final int kind;
    /**
     * Held as Object and cast on each callback, so its real type must match kind; for example,
     * kind 3 needs a Base64Activity and kind 0 needs a Runnable.
     */
    public final Object target;

    /**
     * Both fields are final, so the pairing of kind and target is fixed for the life of the
     * watcher.
     */
    public SwitchingTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Clears the error as soon as an edit starts, even one that will leave the field empty.
        // Kinds that only break here do their work in a later callback or not at all.
        switch (kind) {
            case 0:
            case 1:
            case 2:
                break;
            case 3:
                ((Base64Activity) target).inputLayout.setErrorEnabled(false);
                break;
            case 4:
                ((CpdqActivity) target).inputLayout.setErrorEnabled(false);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                break;
            case 12:
                ((MsmmActivity) target).inputLayout.setErrorEnabled(false);
                break;
            case 13:
                ((NxaaqActivity) target).cycleLayout.setErrorEnabled(false);
                break;
            case 14:
            case 15:
            case 16:
            case 17:
                break;
            case 18:
                ((SjczhActivity) target).inputLayout.setErrorEnabled(false);
                break;
            case 19:
                break;
            case 20:
                ((TpjsyActivity) target).inputLayout.setErrorEnabled(false);
                break;
            case 21:
                ((TpwzhActivity) target).inputLayout.setErrorEnabled(false);
                break;
            // Reached by kind 22 and every other value not listed above, including negative ones.
            default:
                ((YyssActivity) target).inputLayout.setErrorEnabled(false);
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Kinds checked for length clear their error only when the new text is non-empty. Typing
        // "a" into an empty field gives length 1 and hides the error, while deleting back to ""
        // leaves any shown error in place.
        switch (kind) {
            case 5:
                if (s.length() > 0) ((DspjxActivity) target).inputLayout.setErrorEnabled(false);
                break;
            case 7:
                if (s.length() > 0) ((ExpressQueryActivity) target).queryInputLayout.setErrorEnabled(false);
                break;
            case 8:
                if (s.length() > 0) ((HandwritingActivity) target).textInputLayout.setErrorEnabled(false);
                break;
            case 11:
                if (s.length() > 0) ((JxwzActivity) target).inputLayout.setErrorEnabled(false);
                break;
            case 14:
                if (s.length() > 0) ((QqQueryActivity) target).inputLayout.setErrorEnabled(false);
                break;
            case 15:
                if (s.length() > 0) ((QqfcsjhActivity) target).inputLayout.setErrorEnabled(false);
                break;
            case 16:
                // AppCompat SearchView's own query watcher (its fields and update steps are private): the library adds its own
                break;
            case 17:
                // material SearchView's clear-button watcher (clearButton is package-private): the library adds its own
                break;
            // Kinds 20 and 21 already cleared their error in beforeTextChanged; here each change
            // also asks the screen for a fresh preview.
            case 20:
                ((TpjsyActivity) target).schedulePreviewRefresh();
                break;
            case 21:
                ((TpwzhActivity) target).schedulePreview();
                break;
            default:
                break;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs once the Editable holds its final text, so work that reads the whole field belongs
        // here rather than in the earlier callbacks.
        switch (kind) {
            // Kinds 0, 2 and 10 rerun the given Runnable after every change, whatever the text now
            // is.
            case 0:
                ((Runnable) target).run();
                break;
            // Like the onTextChanged cases, an edit that empties the search field leaves its error
            // showing.
            case 1:
                if (s.length() > 0) ((AlytbkActivity) target).searchLayout.setErrorEnabled(false);
                break;
            case 2:
                ((Runnable) target).run();
                break;
            // Stores the trimmed text before scheduling the update, so "  ab " becomes "ab"; a
            // null Editable yields an empty string instead of failing.
            case 6:
                ((EwmscActivity) target).contentText = s != null ? s.toString().trim() : "";
                ((EwmscActivity) target).scheduleUpdate();
                break;
            // Rereads all three inputs rather than only the edited one, so the saved values always
            // match every field at once. The three floats are written in one editor and saved with
            // apply(), which commits to SharedPreferences without blocking the caller, and then
            // the calendar is redrawn with the new figures.
            case 9:
                {
                    ((JjbActivity) target).baseSalary = JjbActivity.parseFloatSafe(((JjbActivity) target).baseSalaryInput.getText().toString());
                    ((JjbActivity) target).regWage = JjbActivity.parseFloatSafe(((JjbActivity) target).regWageInput.getText().toString());
                    ((JjbActivity) target).otWage = JjbActivity.parseFloatSafe(((JjbActivity) target).otWageInput.getText().toString());
                    ((JjbActivity) target).prefs.edit()
                            .putFloat(TextDecoder.decodeText(1282889538, ""), ((JjbActivity) target).baseSalary)
                            .putFloat(TextDecoder.decodeText(850662049, ""), ((JjbActivity) target).regWage)
                            .putFloat(TextDecoder.decodeText(725655048, ""), ((JjbActivity) target).otWage)
                            .apply();
                    ((JjbActivity) target).refreshCalendar();
                }
                break;
            case 10:
                ((Runnable) target).run();
                break;
            // Only an empty field hides the result card, since 8 is View.GONE. Non-empty text
            // leaves the card as it is; this kind's error was already cleared in
            // beforeTextChanged.
            case 12:
                if (TextUtils.isEmpty(s.toString())) ((MsmmActivity) target).resultCard.setVisibility(8);
                break;
            // Clears the errors on both the min and max layouts after any change, whatever the new
            // text is.
            case 19:
                ((SjsscActivity) target).minLayout.setErrorEnabled(false);
                ((SjsscActivity) target).maxLayout.setErrorEnabled(false);
                break;
            default:
                break;
        }
    }

    private final void onTextStage1(int s, int start, int count, CharSequence after) {}
    private final void onTextStage2(int s, int start, int count, CharSequence after) {}
    private final void onTextStage3(int s, int start, int count, CharSequence after) {}
    private final void onTextStage4(int s, int start, int count, CharSequence after) {}
    private final void onEditableStage3(android.text.Editable s) {}
    private final void onTextStage5(int s, int start, int count, CharSequence after) {}
    private final void onTextStage6(int s, int start, int count, CharSequence after) {}
    private final void onTextStage7(int s, int start, int count, CharSequence after) {}
    private final void onTextStage8(int s, int start, int count, CharSequence after) {}
    private final void onEditableStage4(android.text.Editable s) {}
    private final void onTextStage9(int s, int start, int count, CharSequence after) {}
    private final void onTextStage10(int s, int start, int count, CharSequence after) {}
    private final void onTextStage11(int s, int start, int count, CharSequence after) {}
    private final void onTextStage12(int s, int start, int count, CharSequence after) {}
    private final void onTextStage13(int s, int start, int count, CharSequence after) {}
    private final void onTextStage14(int s, int start, int count, CharSequence after) {}
    private final void onEditableStage5(android.text.Editable s) {}
    private final void onEditableStage6(android.text.Editable s) {}
    private final void onTextStage15(int s, int start, int count, CharSequence after) {}
    private final void onTextStage16(int s, int start, int count, CharSequence after) {}
    private final void onTextStage17(int s, int start, int count, CharSequence after) {}
    private final void onEditableStage7(android.text.Editable s) {}
    private final void onTextStage18(int s, int start, int count, CharSequence after) {}
    private final void onTextStage19(int s, int start, int count, CharSequence after) {}
    private final void onTextStage20(int s, int start, int count, CharSequence after) {}
    private final void onEditableStage8(android.text.Editable s) {}
    private final void onTextStage21(int s, int start, int count, CharSequence after) {}
    private final void onTextStage22(int s, int start, int count, CharSequence after) {}
    private final void onTextStage23(int s, int start, int count, CharSequence after) {}
    private final void onEditableStage9(android.text.Editable s) {}
    private final void onEditableStage10(android.text.Editable s) {}
    private final void onTextStage24(int s, int start, int count, CharSequence after) {}
    private final void onTextStage25(int s, int start, int count, CharSequence after) {}
    private final void onEditableStage11(android.text.Editable s) {}
    private final void onTextStage26(int s, int start, int count, CharSequence after) {}
    private final void onEditableStage12(android.text.Editable s) {}
    private final void onEditableStage13(android.text.Editable s) {}
    private final void onEditableStage14(android.text.Editable s) {}
    private final void onEditableStage15(android.text.Editable s) {}
    private final void onTextStage27(int s, int start, int count, CharSequence after) {}
    private final void onTextStage28(int s, int start, int count, CharSequence after) {}
    private final void onEditableStage1(android.text.Editable s) {}
    private final void onEditableStage2(android.text.Editable s) {}

}
