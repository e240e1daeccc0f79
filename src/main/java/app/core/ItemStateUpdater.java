/*
 * A Runnable that, for one list position, puts Boolean.FALSE into a shared state map under a
 * decoded key. It then asks the holder's activity adapter to rebind that row with a payload, and
 * passes a decoded text to AppUtils3.postToMainThread. variant only selects which text is posted,
 * with 0, 1 and every other value each picking a different one. The holder's activity must be a
 * YyssActivity, or the cast throws ClassCastException.
 */
package app.core;

import com.garbetro.android.tools.YyssActivity;

import java.util.HashMap;

public final class ItemStateUpdater implements Runnable {
   public final ItemHolder holder;
   public final HashMap stateMap;
   public final int position;
   public final int variant;

   public ItemStateUpdater(ItemHolder holder, HashMap stateMap, int position, int variant) {
      this.variant = variant;
      this.holder = holder;
      this.stateMap = stateMap;
      this.position = position;
   }

   @Override
   public final void run() {
      switch(this.variant) {
      case 0: {
         ItemHolder itemHolder = this.holder;
         // The map is updated before notifyItemChanged, so a rebind that reads it sees the new
         // value.
         this.stateMap.put(AppUtils2.decodeText(972595399, ""), Boolean.FALSE);
         YyssActivity activity = (YyssActivity)itemHolder.activity;
         // Passing a payload to notifyItemChanged lets the adapter rebind the row partially
         // instead of fully.
         activity.adapter.notifyItemChanged(this.position, AppUtils2.decodeText(510155834, ""));
         AppUtils3.postToMainThread(activity, AppUtils2.decodeText(191724762, ""));
         break;
      }
      case 1: {
         ItemHolder itemHolder = this.holder;
         this.stateMap.put(AppUtils2.decodeText(972595399, ""), Boolean.FALSE);
         YyssActivity activity = (YyssActivity)itemHolder.activity;
         activity.adapter.notifyItemChanged(this.position, AppUtils2.decodeText(510155834, ""));
         AppUtils3.postToMainThread(activity, AppUtils2.decodeText(2017491909, ""));
         break;
      }
      // Every variant other than 0 and 1 ends up here.
      default: {
         ItemHolder itemHolder = this.holder;
         this.stateMap.put(AppUtils2.decodeText(972595399, ""), Boolean.FALSE);
         YyssActivity activity = (YyssActivity)itemHolder.activity;
         activity.adapter.notifyItemChanged(this.position, AppUtils2.decodeText(510155834, ""));
         AppUtils3.postToMainThread(activity, AppUtils2.decodeText(261305274, ""));
      }
      }

   }
}
