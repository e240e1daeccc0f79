/*
 * A long-click listener whose mode picks one of three dialogs, with host, holder and data cast to
 * types that depend on that mode. Mode 0 asks about an item in an AkxsActivity's list. Mode 1
 * shows an action menu for a record in a ChatFragment. Any other mode confirms an action on a
 * device row. Every branch returns true, so the long click is always reported as consumed. Dialog
 * texts come from AppUtils2.decodeText.
 */
package app.core;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.ChatFragment;
import com.garbetro.android.tools.AkxsActivity;
import com.google.android.material.card.MaterialCardView;

public final class LongClickHandler implements View.OnLongClickListener {
   public final int mode;
   public final Object host;
   public final Object holder;
   public final Object data;

   public LongClickHandler(Object host, Object holder, Object data, int mode) {
      this.mode = mode;
      this.host = host;
      this.holder = holder;
      this.data = data;
   }

   @Override
   public final boolean onLongClick(View view) {
      switch(this.mode) {
      case 0:
         MultiTypeAdapter adapter = (MultiTypeAdapter)this.host;
         RecyclerView.ViewHolder holder = (ItemViewHolder4)this.holder;
         ItemInfo3 item = (ItemInfo3)this.data;
         int adapterPosition = holder.getBindingAdapterPosition();
         // A negative binding position means the holder is no longer bound to an adapter item, so
         // no dialog is shown.
         if (adapterPosition >= 0) {
            AkxsActivity host = (AkxsActivity)adapter.host;
            // The repository copy, not the bound item, decides the branch: a stored item marked
            // downloaded gets action code 0, and anything else gets action code 1. Both branches
            // pass the position captured above.
            ItemInfo3 existing = host.repository.findItem(item.id);
            if (existing != null && existing.downloaded) {
               AlertBuilder builder = (new AlertBuilder(host, 0)).setTitle(AppUtils2.decodeText(2113444188, ""));
               builder.params.message = MathUtils.formatMessage((new StringBuilder()).append(AppUtils2.decodeText(385435534, "")), item.title, "", 1521741858);
               builder.setPositiveButton(AppUtils2.decodeText(1513254651, ""), new ItemActionClickListener(host, item, adapterPosition, 0));
               builder.setNegativeButton(AppUtils2.decodeText(1513491045, ""), null);
               builder.show();
            } else {
               AlertBuilder builder = (new AlertBuilder(host, 0)).setTitle(AppUtils2.decodeText(2096498050, ""));
               builder.params.message = MathUtils.formatMessage((new StringBuilder()).append(AppUtils2.decodeText(385435534, "")), item.title, "", 563256076);
               builder.setPositiveButton(AppUtils2.decodeText(1513254651, ""), new ItemActionClickListener(host, item, adapterPosition, 1));
               builder.setNegativeButton(AppUtils2.decodeText(1513491045, ""), null);
               builder.show();
            }
         }

         return true;
      case 1:
         ChatFragment fragment = (ChatFragment)this.host;
         CacheRecord record = (CacheRecord)this.holder;
         MaterialCardView card = (MaterialCardView)this.data;
         // Skips the menu unless the fragment reports itself ready, before requireHostContext is
         // used.
         if (fragment.isFragmentReady()) {
            Context cct = fragment.requireHostContext();
            // A record with code 0 gets a single-entry menu. Others get three entries, the last
            // being the toggle label chosen by record.enabled.
            boolean isDefault = record.code == 0;
            int titleRes;
            if (record.enabled) {
               titleRes = 2113657005;
            } else {
               titleRes = 1512872159;
            }

            String toggleLabel = AppUtils2.decodeText(titleRes, "");
            String[] actions;
            if (isDefault) {
               actions = new String[]{AppUtils2.decodeText(1513275748, "")};
            } else {
               actions = new String[]{AppUtils2.decodeText(1513494099, ""), AppUtils2.decodeText(1513275748, ""), toggleLabel};
            }

            AlertBuilder menuBuilder = (new AlertBuilder(cct, 0)).setTitle(record.name);
            // The listener receives the same actions array that the menu displays, along with the
            // record, context and card.
            menuBuilder.setItems(actions, new ActionClickListener7(fragment, actions, record, cct, card));
            menuBuilder.show();
         }

         return true;
      default:
         MultiTypeAdapter adapter2 = (MultiTypeAdapter)this.host;
         RecyclerView.ViewHolder holder2 = (ItemViewHolder2)this.holder;
         DeviceInfo2 device = (DeviceInfo2)this.data;
         // Unlike mode 0, this mode makes no position check. The dialog context comes from the
         // holder's item view, and the message includes device.appId.
         AlertBuilder confirmBuilder = (new AlertBuilder(holder2.itemView.getContext(), 0)).setTitle(AppUtils2.decodeText(2108328121, ""));
         confirmBuilder.params.message = MathUtils.formatMessage((new StringBuilder()).append(AppUtils2.decodeText(117494123, "")), device.appId, "", 1518538914);
         confirmBuilder.setPositiveButton(AppUtils2.decodeText(1513494099, ""), new ActionClickListener(adapter2, holder2, device, 2));
         confirmBuilder.setNegativeButton(AppUtils2.decodeText(1513491045, ""), null);
         confirmBuilder.show();
         return true;
      }
   }
}
