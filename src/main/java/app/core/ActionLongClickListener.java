/*
 * Handles long presses on list items across several screens. One listener type carries an integer
 * selector, an owner (an adapter or a fragment) and the pressed item, and onLongClick casts the
 * owner and item to the types that selector expects before acting. Depending on the case, it
 * builds an AlertBuilder dialog whose buttons pass the item to a follow-up action object, runs a
 * task on the fragment's executor, copies text to the clipboard, or removes a saved entry from the
 * host activity or asks before acting on it. Each selector must be paired with the matching owner
 * and item types, because a mismatch fails with ClassCastException at the cast.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.FeaturesFragment;
import com.garbetro.android.tools.CkglActivity;
import com.garbetro.android.tools.SjsscActivity;
import com.garbetro.android.tools.SmartEduActivity;
import com.garbetro.android.tools.YsxsActivity;

public final class ActionLongClickListener implements View.OnLongClickListener {
    /**
     * Selects the branch of onLongClick. Values 0 to 4 have their own cases, and any other value,
     * including a negative one, falls to the default branch for favorites.
     */
    public final int id;
    /**
     * An adapter or a fragment, depending on id. The adapter cases reach their activity through
     * its host field.
     */
    public final Object owner;
    public final Object item;

    public ActionLongClickListener(int i, Object obj, Object obj2) {
        this.id = i;
        this.owner = obj;
        this.item = obj2;
    }

    @Override
    public final boolean onLongClick(View view) {
        // id selects which screen's list item this listener serves
        switch (this.id) {
            case 0: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.owner;
                PingStats entry = (PingStats) this.item;
                CkglActivity activity = (CkglActivity) adapter.host;
                // The menu is titled with the entry's remote address. Both menu items share one
                // CkglEntryAction built with mode 0, together with the activity and the entry.
                AlertBuilder builder = new AlertBuilder(activity, 0).setTitle(entry.remoteAddress);
                builder.setItems(new String[]{EncodedStrings.decode(1985463177, ""),
                        EncodedStrings.decode(1963239891, "")},
                        new CkglEntryAction(activity, entry, 0));
                builder.show();
                break;
            }
            case 1: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.owner;
                RecordInfo record = (RecordInfo) this.item;
                CkglActivity activity = (CkglActivity) adapter.host;
                // TextUtils.isEmpty treats both null and "" as empty, so a missing description
                // becomes an empty note rather than the text "null".
                String note = TextUtils.isEmpty(record.description) ? "" : record.description;
                // Only a positive pageSize gets an explicit plus sign. For example, pageSize 5
                // with description "x" gives "+5 x", and -3 gives "-3 x"; a negative value already
                // carries its own minus sign.
                String summary = new StringBuilder().append(record.pageSize > 0 ? "+" : "").append(record.pageSize).append(" ")
                        .append(note).toString();
                AlertBuilder builder = new AlertBuilder(activity, 0).setTitle(EncodedStrings.decode(1152032811, ""));
                builder.setNegativeButton(EncodedStrings.decode(1513491045, ""), null);
                DialogParams params = builder.params;
                // A nonzero pageSize shows the signed summary and offers two actions,
                // CkglRecordAction modes 0 and 1. A zero pageSize shows only the name and offers
                // mode 2.
                if (record.pageSize != 0) {
                    params.message = TextSuffixes.appendEncoded("",
                            1136543825,
                            new StringBuilder().append(EncodedStrings.decode(299915268, ""))
                            .append(record.name).append(" ").append(summary));
                    builder.setPositiveButton(EncodedStrings.decode(2488110, ""), new CkglRecordAction(activity, record, 0));
                    String neutralText = EncodedStrings.decode(2133363959, "");
                    CkglRecordAction neutralAction = new CkglRecordAction(activity, record, 1);
                    // The neutral button is written straight into the dialog params, next to the
                    // positive and negative buttons set through the builder.
                    params.neutralText = neutralText;
                    params.neutralListener = neutralAction;
                } else {
                    params.message = TextJoins.appendWithEncoded(new StringBuilder().append(EncodedStrings.decode(299915268, "")),
                            record.name, "", 1578570114);
                    builder.setPositiveButton(EncodedStrings.decode(1659493805, ""), new CkglRecordAction(activity, record, 2));
                }
                builder.show();
                break;
            }
            case 2: {
                FeaturesFragment fragment = (FeaturesFragment) this.owner;
                String feature = (String) this.item;
                // The work goes to the fragment's executor, so the long press returns at once and
                // does not wait for the task to finish.
                fragment.executor.execute(new FeatureTask(fragment, feature, 0));
                return true;
            }
            case 3: {
                MultiTypeAdapter2 adapter = (MultiTypeAdapter2) this.owner;
                String text = (String) this.item;
                Context context = (SjsscActivity) adapter.host;
                // The service name and the clip label both come from EncodedStrings. If
                // getSystemService returns null, nothing is copied and no toast appears, but the
                // press still counts as handled.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(EncodedStrings.decode(2057782145,
                        ""));
                ClipData data = ClipData.newPlainText(EncodedStrings.decode(902708306, ""), text);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(data);
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, TextJoins.encodedWith("", 263665334, new StringBuilder(), text), 0)
                            .show();
                }
                return true;
            }
            case 4: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.owner;
                FieldBundle entry = (FieldBundle) this.item;
                SmartEduActivity activity = (SmartEduActivity) adapter.host;
                // The lookup is keyed on entry.second, while the dialog text below shows
                // entry.third.
                int index = activity.indexOfEntry(entry.second);
                // A non-negative index means the entry is already saved, so it is removed and the
                // list persisted at once, without asking. Otherwise a confirmation dialog hands
                // the entry to ConfirmAction mode 4.
                if (index >= 0) {
                    activity.savedEntries.remove(index);
                    activity.saveEntries();
                } else {
                    AlertBuilder builder = new AlertBuilder(activity, 0).setTitle(EncodedStrings.decode(2096227017, ""));
                    String message = TextJoins.appendWithEncoded(new StringBuilder().append(EncodedStrings.decode(385435528, "")),
                            entry.third, "", 1570312441);
                    builder.params.message = message;
                    builder.setPositiveButton(EncodedStrings.decode(1513254651, ""), new ConfirmAction(4, activity, entry));
                    builder.setNegativeButton(EncodedStrings.decode(1513491045, ""), null);
                    builder.show();
                }
                return true;
            }
            default: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.owner;
                YsxsEntry entry = (YsxsEntry) this.item;
                YsxsActivity activity = (YsxsActivity) adapter.host;
                String key = entry.id;
                // Works like case 4, but keyed on the entry's id. An existing favorite is cleared
                // without asking, while any other entry goes through a confirmation that calls
                // ConfirmAction mode 6 with the adapter, not the activity.
                if (activity.isFavorite(key)) {
                    activity.clearFavorite(entry.id);
                } else {
                    AlertBuilder builder = new AlertBuilder(activity, 0).setTitle(EncodedStrings.decode(2096227017, ""));
                    String message = TextJoins.appendWithEncoded(new StringBuilder().append(EncodedStrings.decode(385435528, "")),
                            entry.title, "", 1570312441);
                    builder.params.message = message;
                    builder.setPositiveButton(EncodedStrings.decode(1513254651, ""), new ConfirmAction(6, adapter, entry));
                    builder.setNegativeButton(EncodedStrings.decode(1513491045, ""), null);
                    builder.show();
                }
                return true;
            }
        }
        // Reached only after cases 0 and 1 break out; every path reports the long press as
        // consumed.
        return true;
    }
}
