/*
 * Runnable that does one of several jobs on a BzdqActivity, picked by the action code passed to
 * the constructor. Action 0 is network work: it fetches JSON over HTTP, turns one nested array
 * into a list of StringPair key/value items, and posts either that list or a failure task back
 * through the activity's mainHandler. Actions 1 to 3 end a refresh and show the empty state.
 * Action 4, action 5 and any other code dismiss the loading dialog and show a short toast, each
 * with its own decoded message.
 */
package app.core;

import android.os.Handler;
import android.widget.Toast;

import com.garbetro.android.tools.BzdqActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActivityTask2 implements Runnable {
   public final int action;
   public final BzdqActivity activity;

   public ActivityTask2(BzdqActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void run() {
      final int action = this.action;
      BzdqActivity activity = this.activity;

      switch(action) {
      case 0:
         final Handler handler = activity.mainHandler;

         try {
            // Proxy.NO_PROXY makes the request bypass any system proxy. Only the connect timeout
            // is set, so reading the body has no timeout from this code.
            HttpURLConnection connection = (HttpURLConnection)(new URL(AppUtils2.decodeText(475778481, ""))).openConnection(Proxy.NO_PROXY);
            connection.setConnectTimeout(10000);
            // Any status other than 200 skips parsing and posts action 5. Any exception, whether
            // from the network, the charset or the JSON, posts action 6, which runs the default
            // branch.
            if (connection.getResponseCode() == 200) {
               InputStream inputStream = connection.getInputStream();
               ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
               byte[] buffer = new byte[4096];

               int bytesRead;
               // read returns -1 at end of stream. Each chunk of up to 4096 bytes is appended, so
               // a body of 10000 bytes takes three reads.
               while((bytesRead = inputStream.read(buffer)) != -1) {
                  byteArrayOutputStream.write(buffer, 0, bytesRead);
               }

               // The decoded text is used as the charset name for the body. An unsupported name
               // throws and ends in action 6.
               String decoded = AppUtils2.decodeText(1592366949, "");
               JSONObject sections =
                  new JSONObject(new String(byteArrayOutputStream.toByteArray(), decoded))
                     .optJSONObject(AppUtils2.decodeText(1513957047, ""));
               java.util.List<StringPair> content = new ArrayList<>();
               // A missing object or array is not an error. The empty list is still posted as a
               // success with code 12. Array elements that are not objects are skipped, and
               // optString gives an empty string for a missing key.
               if (sections != null) {
                  JSONArray contentArray = sections.optJSONArray(AppUtils2.decodeText(1497244393, ""));
                  if (contentArray != null) {
                     for(int index = 0; index < contentArray.length(); ++index) {
                        JSONObject item = contentArray.optJSONObject(index);
                        if (item != null) {
                           StringPair pair = new StringPair();
                           pair.key = item.optString(AppUtils2.decodeText(1510991004, ""));
                           pair.value = item.optString(AppUtils2.decodeText(1513919244, ""));
                           content.add(pair);
                        }
                     }
                  }
               }

               // DispatchRunnable2 with code 12 delivers the list on the main thread. The return
               // keeps the non-200 failure post from also running.
               handler.post(new DispatchRunnable2(12, activity, content));
               return;
            }

            handler.post(new ActivityTask2(activity, 5));
         } catch (Exception e) {
            handler.post(new ActivityTask2(activity, 6));
         }

         return;
      case 1:
         // Cases 1, 2 and 3 run the same steps: clear the loading flag, stop the refresh, then
         // show the empty state.
         activity.loading = false;
         activity.finishRefreshing();
         activity.updateEmptyState(true);
         return;
      case 2:
         int mode = BzdqActivity.DEFAULT_MODE;
         activity.loading = false;
         activity.finishRefreshing();
         activity.updateEmptyState(true);
         return;
      case 3:
         mode = BzdqActivity.DEFAULT_MODE;
         activity.loading = false;
         activity.finishRefreshing();
         activity.updateEmptyState(true);
         return;
      case 4:
         mode = BzdqActivity.DEFAULT_MODE;
         activity.getClass();
         AppUtils.dismissLoadingDialog();
         Toast.makeText(activity, AppUtils2.decodeText(2141417073, ""), 0).show();
         return;
      case 5:
         mode = BzdqActivity.DEFAULT_MODE;
         activity.getClass();
         AppUtils.dismissLoadingDialog();
         Toast.makeText(activity, AppUtils2.decodeText(1423095165, ""), 0).show();
         return;
      default:
         mode = BzdqActivity.DEFAULT_MODE;
         activity.getClass();
         AppUtils.dismissLoadingDialog();
         Toast.makeText(activity, AppUtils2.decodeText(1211724673, ""), 0).show();
      }
   }

   /**
    * The boolean is ignored, so this builds the same task as the two-argument constructor.
    */
   public ActivityTask2(BzdqActivity activity, boolean unused, int action) {
      this.action = action;
      this.activity = activity;
   }
}
