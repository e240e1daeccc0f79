/*
 * Handles a click on one list row, either toggling that row's selection or copying its text. In
 * selection mode it removes or adds the position in the activity's selected set and leaves
 * selection mode once nothing is selected. It then refreshes the selection UI and redraws only
 * that row. Outside selection mode it puts the text on the clipboard and shows a short toast that
 * includes it.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.KmscActivity;

public final class CopyOrSelectClickListener implements View.OnClickListener {
    public final MultiTypeAdapter3 adapter;
    /**
     * Selection state captured when the listener was created; a click removes the position if true
     * and adds it otherwise.
     */
    public final boolean selected;
    public final int position;
    public final String text;

    public CopyOrSelectClickListener(MultiTypeAdapter3 adapter, boolean selected, int position, String text) {
        this.adapter = adapter;
        this.selected = selected;
        this.position = position;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        MultiTypeAdapter3 adapter = this.adapter;
        Context itemsList = (KmscActivity) adapter.items;
        KmscActivity activity = (KmscActivity) adapter.activity;
        // In selection mode a click toggles the item; otherwise its text is copied
        if (activity.selectionMode) {
            if (this.selected) {
                activity.selected.remove(this.position);
                if (activity.selected.isEmpty()) {
                    activity.exitSelectionMode();
                }
            } else {
                activity.selected.add(this.position);
            }
            activity.updateSelectionUi();
            adapter.notifyItemChanged(this.position);
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) itemsList.getSystemService(AppUtils2.decodeText(2057782145, ""));
        // No copy or toast happens when the clipboard service is unavailable.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(AppUtils2.decodeText(1604236361, ""), this.text));
            Toast.makeText(itemsList, StringHelper.buildString("", 263665334, new StringBuilder(), this.text), Toast.LENGTH_SHORT).show();
        }
    }
}
