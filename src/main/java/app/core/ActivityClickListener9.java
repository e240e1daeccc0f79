/*
 * Click listener that runs one of two actions on the given activity, chosen by the action id fixed
 * at construction. Id 0 finishes the activity; any other id hides the web overlay, stops the web
 * view's current load and loads a decoded address into it.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.WzxwActivity;

public final class ActivityClickListener9 implements View.OnClickListener {

   public final int actionId;

   public final WzxwActivity activity;

   public ActivityClickListener9(WzxwActivity activity, int actionId) {
      this.actionId = actionId;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int id = this.actionId;

      WzxwActivity a = this.activity;

      switch (id) {
         case 0: {
            int zero = WzxwActivity.zero;
            a.finish();
            break;
         }
         default: {
            int zero = WzxwActivity.zero;
            // 8 is View.GONE, so the overlay is removed from layout as well as hidden.
            a.webOverlay.setVisibility(8);
            a.webView.stopLoading();
            a.webView.loadUrl(StringDecoder.decodeText(1224914224,""));
            break;
         }
      }
   }
}
