/*
 * Long-click listener with two modes fixed by the constructor used: a MultiTypeAdapter row opens a
 * two-button dialog built from decoded strings and the item title, while a MultiTypeAdapter3 card
 * starts or continues selection in its KmscActivity. Both branches return true, so the long click
 * is consumed.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.AzbqlActivity;
import com.garbetro.android.tools.KmscActivity;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final int kind;
    public final androidx.recyclerview.widget.RecyclerView.Adapter target;
    /**
     * Holds a MenuItem3 for kind 0 or a CardViewHolder2 for kind 1; onLongClick casts it back
     * according to kind.
     */
    public final Object data;
    public final int position;

    public ItemLongClickListener(MultiTypeAdapter adapter, MenuItem3 item, int position) {
        this.kind = 0;
        this.target = adapter;
        this.data = item;
        this.position = position;
    }

    public ItemLongClickListener(MultiTypeAdapter3 adapter, int position, CardViewHolder2 holder) {
        this.kind = 1;
        this.target = adapter;
        this.position = position;
        this.data = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (kind) {
            case 0: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                MenuItem3 item = (MenuItem3) data;
                // 长按 RecyclerView 列表中的任意一项时触发提示对话框
                AlertBuilder builder = new AlertBuilder((AzbqlActivity) adapter.host, 0)
                        .setTitle(AppUtils2.decodeText( 1659493805, ""));
                // The message is decoded text with the item title appended through
                // StringHelper.appendDecoded.
                builder.params.message = StringHelper.appendDecoded(new StringBuilder().append(AppUtils2.decodeText( 498139549, "")), item.title, "", 854775653);
                // The positive button receives adapter, item and position so DialogClickListener2
                // acts on this row; the negative button has no listener.
                builder.setPositiveButton(AppUtils2.decodeText( 1513494099, ""), new DialogClickListener2(adapter, item, position));
                builder.setNegativeButton(AppUtils2.decodeText( 1513491045, ""), null);
                builder.show();
                return true;
            }
            default: {
                MultiTypeAdapter3 adapter = (MultiTypeAdapter3) target;
                CardViewHolder2 holder = (CardViewHolder2) data;
                KmscActivity activity = (KmscActivity) adapter.activity;
                // The first long click enters selection mode with only this position selected and
                // enables the back callback; later long clicks while selecting act as a plain
                // click on the card.
                if (!activity.selectionMode) {
                    activity.selectionMode = true;
                    activity.selected.clear();
                    activity.selected.add(position);
                    activity.backCallback.setEnabled(true);
                    activity.updateSelectionUi();
                    // Every row is rebound so all cards reflect the new mode.
                    activity.adapter.notifyDataSetChanged();
                } else {
                    holder.cardView.performClick();
                }
                return true;
            }
        }
    }
}
