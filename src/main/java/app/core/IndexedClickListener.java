/*
 * Routes the clicks of two tool screens through one listener: the host's type picks the screen and
 * the index picks the control, so each button gets its own instance with a fixed index. On the
 * Ckgl screen, indexes 0 to 7 open an empty edit dialog, close the screen, open a search sheet,
 * export, step a month back or forward, run a background task, or jump to the current month. Any
 * other index is the search sheet's confirm button, which needs the input and dialog passed in. On
 * the Kmsc screen the indexes clear, toggle the selection, copy or generate keys, and any other
 * index goes back.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.garbetro.android.R;
import com.garbetro.android.tools.CkglActivity;
import com.garbetro.android.tools.KmscActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;

/** Clicks of the Ckgl (stock book) and Kmsc (card key) screens; index picks the control. */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object host;
    public final int index;
    public final TextInputEditText input;
    public final BottomSheetDialog dialog;

    /**
     * Short form for buttons that need no sheet; input and dialog stay null, so it must not be
     * used for the default Ckgl branch.
     */
    public IndexedClickListener(Object host, int index) {
        this(host, index, null, null);
    }

    public IndexedClickListener(Object host, int index, TextInputEditText input, BottomSheetDialog dialog) {
        this.host = host;
        this.index = index;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Kmsc is checked first; any other host is cast to CkglActivity, so a host of a third type
        // throws ClassCastException.
        if (host instanceof KmscActivity) {
            onKmscClick((KmscActivity) host);
            return;
        }
        CkglActivity a = (CkglActivity) host;
        switch (index) {
            case 0:
                a.showEditDialog(null);
                return;
            case 1:
                a.finish();
                return;
            case 2: {
                LinearLayout form = new LinearLayout(a);
                form.setOrientation(LinearLayout.VERTICAL);
                TextInputEditText field = a.createInputField(form, a.getString(R.string.ah_query), a.query, 1);
                MaterialButton button = new MaterialButton(a);
                button.setText(R.string.ah_query);
                form.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, a.dp(48)));
                BottomSheetDialog sheet = a.createBottomSheet(form, a.getString(R.string.ah_query));
                // Index 8 falls to the default branch, which reads this field and dismisses this
                // sheet.
                button.setOnClickListener(new IndexedClickListener(a, 8, field, sheet));
                sheet.show();
                return;
            }
            case 3:
                // Export runs off the main thread with the month range, a file name made of the
                // month label plus ".csv", and the trimmed query.
                a.executor.execute(new TaskRunner(a, a.getMonthRange(), a.getMonthLabel() + ".csv", a.query.trim(), 2));
                return;
            case 4:
                a.shiftMonth(-1);
                return;
            case 5:
                a.shiftMonth(1);
                return;
            case 6:
                a.executor.execute(new CkglTask(a, 0));
                return;
            case 7: {
                Calendar now = Calendar.getInstance();
                a.year = now.get(Calendar.YEAR);
                // Calendar months count from 0, so one is added: March is 2 and is stored as 3.
                a.month = now.get(Calendar.MONTH) + 1;
                // Clears showAll before reloading, as the month-row listener does.
                a.showAll = false;
                a.updateMonthLabel();
                a.loadRecords();
                return;
            }
            default:
                // search sheet: an empty text clears the filter
                a.query = CkglActivity.textOf(input).trim();
                a.subtitleView.setText(TextUtils.isEmpty(a.query) ? "" : a.query);
                dialog.dismiss();
                a.loadRecords();
        }
    }

    public final void onKmscClick(KmscActivity a) {
        switch (index) {
            case 0:
                a.items.clear();
                a.adapter.notifyDataSetChanged();
                return;
            case 1:
                // Sizes alone decide: when the counts match, everything is deselected; otherwise
                // all items are added to the selection.
                if (a.selected.size() == a.items.size()) a.selected.clear();
                else a.selected.addAll(a.items);
                a.updateSelectionUi();
                a.adapter.notifyDataSetChanged();
                return;
            case 2: {
                if (a.selectionMode) {
                    StringBuilder sb = new StringBuilder();
                    // Walks the items rather than the selection, so copied keys keep list order;
                    // each key gets a newline and the last one is trimmed off.
                    for (Object key : a.items) if (a.selected.contains(key)) sb.append(key).append('\n');
                    ((android.content.ClipboardManager) a.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                            .setPrimaryClip(android.content.ClipData.newPlainText("", sb.toString().trim()));
                    android.widget.Toast.makeText(a, R.string.ah_copied, android.widget.Toast.LENGTH_SHORT).show();
                    a.exitSelectionMode();
                    return;
                }
                // complexity: first button digits, second letters and digits, else letters, digits and symbols
                int checked = a.complexityToggle.getCheckedButtonId();
                // With no button checked the level is 1; otherwise it is the checked button's
                // child index, so the order of buttons in the group decides the set.
                int level = checked == View.NO_ID ? 1 : a.complexityToggle.indexOfChild(a.complexityToggle.findViewById(checked));
                String chars = level <= 0 ? "0123456789" : level == 1
                        ? "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789"
                        : "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789!@#$%^&*-_+=";
                // SecureRandom picks each character uniformly from the chosen set.
                java.security.SecureRandom random = new java.security.SecureRandom();
                // Slider floats are truncated to ints; for example, length 16 and count 5 replace
                // the list with five 16-character keys.
                int length = (int) a.lengthSlider.getValue(), count = (int) a.countSlider.getValue();
                a.items.clear();
                for (int i = 0; i < count; i++) {
                    StringBuilder key = new StringBuilder();
                    for (int j = 0; j < length; j++) key.append(chars.charAt(random.nextInt(chars.length())));
                    a.items.add(key.toString());
                }
                a.adapter.notifyDataSetChanged();
                return;
            }
            default:
                // Any other index acts like the system back press.
                a.getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
