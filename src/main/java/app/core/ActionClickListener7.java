/*
 * Handles a click in one of three dialogs: each constructor fixes actionType to 0, 1 or 2 and
 * stores its typed arguments in the shared Object fields, which onClick casts back using the same
 * slot layout. Type 0 shows a loading dialog and then either posts a decoded message or trims the
 * inputs, saves a server config and starts a background CardTask. Type 1 acts on the option picked
 * for one record. It can move its code between stored preference sets and drop the entry, animate
 * its card away, or toggle its enabled flag. Type 2 sends a room message through the activity's
 * send executor.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbetro.android.ChatFragment;
import com.garbetro.android.video.play.WatchTogetherActivity;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import app.core.qj;

public final class ActionClickListener7 implements DialogInterface.OnClickListener {
   // Selects which of the three dialog actions this listener performs.
   public final int actionType;
   public final Context context;
   /**
    * These are generic slots whose meaning depends on actionType, and each constructor's
    * assignments decide which cast onClick applies to them.
    */
   public final Object data1;
   public final Object data2;
   public final Object data3;
   public final KeyEvent.Callback data4;

   /**
    * Type 0 stores the base URL, the two raw values and the qj dialog; the values are trimmed only
    * at click time.
    */
   public ActionClickListener7(Context context, String baseUrl, String firstValue, String secondValue, qj dialog) {
      this.actionType = 0;
      this.context = context;
      this.data1 = baseUrl;
      this.data2 = firstValue;
      this.data3 = secondValue;
      this.data4 = dialog;
   }

   /**
    * Type 1 keeps the fragment, the options array that onClick indexes by which, the record and
    * the card that shows it.
    */
   public ActionClickListener7(ChatFragment fragment, String[] options, CacheRecord record, Context context, MaterialCardView card) {
      this.actionType = 1;
      this.data1 = fragment;
      this.data2 = options;
      this.data3 = record;
      this.context = context;
      this.data4 = card;
   }

   /**
    * Type 2 stores the activity as the context, so onClick can cast it back to
    * WatchTogetherActivity.
    */
   public ActionClickListener7(WatchTogetherActivity activity, RoomState room, qj dialog, TextView statusView, LinearLayout container) {
      this.actionType = 2;
      this.context = activity;
      this.data1 = room;
      this.data4 = dialog;
      this.data2 = statusView;
      this.data3 = container;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      int type = this.actionType;
      // This defaults to true, so if NetworkUtil.isOnline throws, the online branch is taken.
      boolean online = true;
      Object third = this.data3;
      Object second = this.data2;
      KeyEvent.Callback fourth = this.data4;
      Object first = this.data1;
      Context ctx = this.context;
      String text = "";
      switch (type) {
         case 0:
            String baseUrl = (String)first;
            String firstValue = (String)second;
            String secondValue = (String)third;
            qj dialog = (qj)fourth;
            // The loading dialog needs an Activity, so a plain application context skips it.
            if (ctx instanceof Activity) {
               AppUtils.showLoadingDialog((Activity)ctx);
            }

            AnimationHolder holder = new AnimationHolder(8, ctx, dialog, false);
            String[] prefNames = NetworkHelper.sharedPrefNames;

            try {
               online = NetworkUtil.isOnline();
            } catch (Throwable ignored) {
            }

            // When online, nothing is saved; the holder only gets a decoded message posted to the
            // main thread.
            if (online) {
               NetworkHelper.postOnMain(holder, AppUtils2.decodeText(51574072, ""));
            } else {
               baseUrl = NetworkHelper.normalizeBaseUrl(baseUrl);
               // Null values become empty and surrounding spaces are dropped, so a value of only
               // spaces counts as empty below.
               if (firstValue == null) {
                  firstValue = "";
               } else {
                  firstValue = firstValue.trim();
               }

               if (secondValue != null) {
                  text = secondValue.trim();
               }

               // Both trimmed values must be non-empty; e.g. firstValue "a" with secondValue " "
               // gets the decoded message instead of a save.
               if (!TextUtils.isEmpty(firstValue) && !TextUtils.isEmpty(text)) {
                  // The saved config and the background task are given the application context
                  // rather than the click's context.
                  Context appContext = ctx.getApplicationContext();
                  NetworkHelper.saveServerConfig(appContext, baseUrl, firstValue, text);
                  // The config is saved first, then the task runs on the background executor with
                  // the same trimmed values and normalized URL.
                  NetworkHelper.backgroundExecutor.execute(new CardTask(holder, firstValue, text, baseUrl, appContext, 8));
               } else {
                  NetworkHelper.postOnMain(holder, AppUtils2.decodeText(89866588, ""));
               }
            }
            break;
         case 1:
            ChatFragment fragment = (ChatFragment)first;
            ArrayList entries = fragment.entries;
            String[] options = (String[])second;
            CacheRecord record = (CacheRecord)third;
            MaterialCardView card = (MaterialCardView)fourth;
            HashSet pendingKeys = fragment.pendingKeys;
            // which must be an item index into options; a negative button constant such as
            // BUTTON_POSITIVE would throw ArrayIndexOutOfBoundsException.
            String choice = options[which];
            int code = record.code;
            // Preference sets hold codes as strings, while pendingKeys holds the int code boxed.
            String codeText = String.valueOf(code);
            // Adds the code to one stored set and removes it from a second. The second set is
            // written back only when it really contained the code, then the record leaves entries.
            if (AppUtils2.decodeText(1513494099, "").equals(choice)) {
               HashSet storedSet = ChatFragment.loadStringSet(ctx, AppUtils2.decodeText(952404412, ""));
               storedSet.add(codeText);
               ChatFragment.getPrefs(ctx).edit().putStringSet(AppUtils2.decodeText(952404412, ""), storedSet).apply();
               HashSet otherSet = ChatFragment.loadStringSet(ctx, AppUtils2.decodeText(846252423, ""));
               if (otherSet.remove(codeText)) {
                  ChatFragment.getPrefs(ctx).edit().putStringSet(AppUtils2.decodeText(846252423, ""), otherSet).apply();
               }

               entries.remove(record);
               fragment.refreshList();
            } else if (AppUtils2.decodeText(1513275748, "").equals(choice)) {
               // pendingKeys stops a second pick from restarting the animation for the same code.
               if (!pendingKeys.contains(code)) {
                  pendingKeys.add(code);
                  // This fallback distance is used when there is no root layout or the bar is not
                  // VISIBLE (0); e.g. density 2 gives 330 px.
                  float offset = fragment.density * 165.0F;
                  if (fragment.rootLayout != null) {
                     View bar = fragment.animatedBar;
                     if (bar != null && bar.getVisibility() == 0) {
                        int[] cardLocation = new int[2];
                        int[] barLocation = new int[2];
                        card.getLocationInWindow(cardLocation);
                        fragment.animatedBar.getLocationInWindow(barLocation);
                        float cardTop = (float)cardLocation[1];
                        float cardHeight = (float)card.getHeight();
                        // Example for the target below: with density 2, bar top 1000, card top 400
                        // and height 200, it gives 112 + 1000 − 500 = 612, which lies between 160
                        // and 680.
                        float barTop = (float)barLocation[1];
                        // Distance from the card's centre to just below the bar, kept within bounds.
                        offset = ChatFragment.clamp(fragment.density * 56.0F + barTop - (0.5F * cardHeight + cardTop), fragment.density * 80.0F, fragment.density * 340.0F);
                     }
                  }

                  // The card shrinks to 26% and fades while moving down by offset. Tier 0 takes
                  // 180 ms and any other tier 220 ms, and ActionTask runs when the animation ends.
                  card.animate().withLayer().translationY(offset).scaleX(0.26F).scaleY(0.26F).alpha(0.0F).setDuration((long)(fragment.performanceTier == 0 ? 180 : 220)).setInterpolator(new AccelerateInterpolator(1.2F)).withEndAction(new ActionTask(fragment, record, card, 8)).start();
               }
            } else if (AppUtils2.decodeText(1512872159, "").equals(choice) || AppUtils2.decodeText(2113657005, "").equals(choice)) {
               HashSet toggledSet = ChatFragment.loadStringSet(ctx, AppUtils2.decodeText(814444093, ""));
               if (record.enabled) {
                  toggledSet.remove(codeText);
                  record.enabled = false;
               } else {
                  toggledSet.add(codeText);
                  record.enabled = true;
               }

               // The set is written after the flip, then entries are re-sorted with
               // ItemComparator(6) before the list is refreshed.
               ChatFragment.getPrefs(ctx).edit().putStringSet(AppUtils2.decodeText(814444093, ""), toggledSet).apply();
               Collections.sort(entries, new ItemComparator(6));
               fragment.refreshList();
            }
            break;
         default:
            WatchTogetherActivity activity = (WatchTogetherActivity)ctx;
            RoomState room = (RoomState)first;
            qj roomDialog = (qj)fourth;
            TextView statusView = (TextView)second;
            LinearLayout container = (LinearLayout)third;
            HttpClient client = WatchTogetherActivity.httpClient;
            int textKey;
            // For which 0, the text key depends on room.isHost, one key for the host and another
            // otherwise; every other button uses a third key, always decoded with an empty
            // default.
            if (which == 0) {
               textKey = 399831589;
               if (!room.isHost) {
                  textKey = 1510984718;
                  text = "";
               }
            } else {
               textKey = 1510909009;
               text = "";
            }

            String message = AppUtils2.decodeText(textKey, text);
            String roomId = room.roomId;
            // The room id, decoded message, dialog and both views go to an ActionTask run on the
            // activity's send executor.
            activity.sendExecutor.execute(new ActionTask(activity, roomId, message, roomDialog, statusView, container));
      }

   }
}
