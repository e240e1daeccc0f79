/*
 * Dialog click handler whose kind, set at construction, picks one of three actions over three
 * untyped references that each branch casts to the types it needs. Kind 0 clears two preference
 * entries under an item's prefix and refreshes the calendar. Kind 1 copies text to the clipboard.
 * Every other kind removes a favorite from its store and from the on-screen list. The caller must
 * pass references in the order and types the chosen kind expects, or the casts throw
 * ClassCastException when the button is clicked.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.tools.AjzActivity;
import com.garbetro.android.video.UnifiedListActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 and 1 are explicit, and every other value takes the
     * favorite-removal path.
     */
    public final int kind;
    public final Object ref1;
    public final Object ref2;
    public final Object ref3;

    public ActionClickListener(Object ref1, Object ref2, Object ref3, int kind) {
        this.kind = kind;
        this.ref1 = ref1;
        this.ref2 = ref2;
        this.ref3 = ref3;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                AjzActivity activity = (AjzActivity) ref1;
                ItemInfo22 u = (ItemInfo22) ref2;
                TextInputEditText text = (TextInputEditText) ref3;

                // Both keys begin with the item's prefix, so only that item's entries go. apply
                // queues the write, and refreshCalendar runs right after it.
                activity.prefs.edit()
                        .remove(u.prefix + AppUtils2.decodeText(1511020808, ""))
                        .remove(u.prefix + AppUtils2.decodeText(1511008073, ""))
                        .apply();
                activity.refreshCalendar();
                activity.hideKeyboard(text);
                break;
            }
            case 1: {
                Context context = (Context) ref1;
                String label = (String) ref2;
                String text = (String) ref3;

                ClipboardManager clipboard = (ClipboardManager) context
                        .getSystemService(AppUtils2.decodeText(2057782145, ""));
                ClipData clip = ClipData.newPlainText(label, text);
                // The confirming toast is shown only when the clipboard service was found; with a
                // null service the click does nothing visible.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, label + AppUtils2.decodeText(1618012662, ""), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) ref1;
                RecyclerView.ViewHolder holder = (ItemViewHolder2) ref2;
                DeviceInfo2 favorite = (DeviceInfo2) ref3;

                UnifiedListActivity activity = (UnifiedListActivity) adapter.host;
                ArrayList items = activity.items;
                // A holder that is unbound or mid-layout reports -1, and the size check guards
                // against a list that shrank after the dialog opened, so a stale click removes
                // nothing.
                int position = holder.getAdapterPosition();
                if (position != -1 && position < items.size()) {
                    // The stored favorite is removed first, keyed by the activity subtitle and the
                    // app id, then the in-memory row at the same position. notifyDataSetChanged
                    // runs after both so the adapter redraws with the new size.
                    FavoritesStore.removeEntry(holder.itemView.getContext(), activity.subtitle, favorite.appId);
                    items.remove(position);
                    adapter.notifyDataSetChanged();
                    activity.updateEmptyState();
                    ViewUtils.showMessage(holder.itemView.getContext(), "", 948960350, 0);
                }
                break;
            }
        }
    }
}
