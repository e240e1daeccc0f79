/*
 * Handles a dialog button press in one of two modes, chosen by the constructor that built the
 * listener. Kind 0 deletes a listed file and removes its row from an adapter. Kind 1 turns the
 * chosen dialog item for a chat message into a JSON request that is sent asynchronously. The
 * fields host and m hold either the adapter and menu item or the chat activity and message, and
 * onClick casts them back according to kind.
 */
package app.core;

import android.content.DialogInterface;
import android.view.View;

import com.garbetro.android.ChatRoomActivity;
import com.garbetro.android.tools.AzbqlActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    /**
     * 0 selects the file-deletion path and 1 the chat request path; only the constructors set it.
     */
    public final int kind;
    public final Object host;
    public final int position;
    public final Object m;
    public DialogClickListener2(ChatRoomActivity a, int p, ChatMessage msg) { kind = 1; host = a; position = p; m = msg; }
    public DialogClickListener2(MultiTypeAdapter adapter, MenuItem3 item, int p) { kind = 0; host = adapter; m = item; position = p; }
    @Override public void onClick(DialogInterface d, int w) {
        switch (kind) {
            case 0: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) host;
                MenuItem3 item = (MenuItem3) m;
                AzbqlActivity activity = (AzbqlActivity) adapter.host;
                // item.subtitle is used as the file path. The row goes only when the file exists
                // and delete succeeds; otherwise a failure toast is shown and the list is left as
                // it was.
                File file = new File(item.subtitle);
                if (file.exists() && file.delete()) {
                    ArrayList list = activity.apps;
                    // The backing list shrinks before the adapter is notified, so the adapter sees
                    // the new size; position must still index an existing row here.
                    list.remove(position);
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemRangeChanged(position, list.size());
                    Toasts.show(activity, StringPool.get(1532473249, ""));
                    // Once the last row is gone, the empty-state layout replaces the RecyclerView.
                    if (list.isEmpty()) {
                        activity.emptyLayout.setVisibility(View.VISIBLE);
                        activity.recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    Toasts.show(activity, StringPool.get(52288880, ""));
                }
                return;
            }
            default: {
                ChatRoomActivity chat = (ChatRoomActivity) host;
                ChatMessage msg = (ChatMessage) m;
                final String str;
                final int code;
                // w is the index of the chosen dialog item. Indexes 1 and 2 send the same text,
                // but 1 carries code 24 and 2 carries 0. Any index above 4 falls to the last text.
                if (w == 0) { str = StringPool.get(310028550, ""); code = 0; }
                else if (w == 1) { str = StringPool.get(1510984718, ""); code = 24; }
                else if (w == 2) { str = StringPool.get(1510984718, ""); code = 0; }
                else if (w == 3) { str = StringPool.get(399831589, ""); code = 0; }
                else if (w == 4) { str = StringPool.get(1514005016, ""); code = 0; }
                else { str = StringPool.get(1553507521, ""); code = 0; }
                // JSONObject.put declares a checked JSONException; any exception in this block
                // drops the request without a message.
                try {
                    JSONObject b = new JSONObject();
                    b.put(StringPool.get(1195027125, ""), position);
                    b.put(StringPool.get(1513919478, ""), str);
                    b.put(StringPool.get(89086846, ""), code);
                    // The message id is added only when the chosen text equals the index-0 text.
                    if (StringPool.get(310028550, "").equals(str))
                        b.put(StringPool.get(448368782, ""), msg.id);
                    // ConfigManager gets the activity, chosen text and message so it can handle
                    // the asynchronous result.
                    ConnectionSettings.runAsync(chat,
                            StringPool.get(389443374, ""), b,
                            new ConfigManager(chat, str, msg,9));
                } catch (Exception ignored) {}
                return;
            }
        }
    }
}
