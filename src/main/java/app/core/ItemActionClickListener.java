/*
 * Handles a dialog button press on a list item in an AkxsActivity: it changes the item's favorite
 * flag, calls the activity's repository to save the record, shows a short toast and refreshes the
 * list. The int kind picks the direction: 0 clears the flag and every other value sets it.
 */
package app.core;

import android.content.DialogInterface;
import android.widget.Toast;

import com.garbetro.android.tools.AkxsActivity;

import java.util.ArrayList;

public final class ItemActionClickListener implements DialogInterface.OnClickListener {
    public final AkxsActivity activity;
    public final ItemInfo3 item;
    public final int position;
    public final int kind;

    public ItemActionClickListener(AkxsActivity akxsActivity, ItemInfo3 akxsItem, int n2, int n3) {
        this.kind = n3;
        this.activity = akxsActivity;
        this.item = akxsItem;
        this.position = n2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n2) {
        switch (this.kind) {
            case 0: {
                this.activity.repository.saveRecord(this.item);
                this.item.favorite = false;
                Toast.makeText(this.activity, StringDecoder.decodeText(1051732150, ""), 0).show();
                // When the activity's mode equals the decoded string, the list is rebuilt from
                // repository.getAllRecords() and the method returns early; otherwise only the row
                // at position is redrawn.
                if (StringDecoder.decodeText(1513952524, "").equals(this.activity.mode)) {
                    ArrayList<ItemInfo3> arrayList = this.activity.repository.getAllRecords();
                    this.activity.updateList(StringDecoder.decodeText(968468469, ""), arrayList);
                    return;
                }
                this.activity.adapter.notifyItemChanged(this.position);
                return;
            }
        }
        this.activity.repository.saveRecord(this.item);
        this.item.favorite = true;
        Toast.makeText(this.activity, StringDecoder.decodeText(144322192, ""), 0).show();
        this.activity.adapter.notifyItemChanged(this.position);
    }
}
