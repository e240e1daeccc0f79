/*
 * Routes a text field's keyboard action to the activity that owns it. The type chosen at
 * construction picks one of seventeen branches, and each branch casts the stored activity to a
 * fixed class and calls its query, convert, search or send method. Types 0 and 11 react only to
 * action id 4, EditorInfo.IME_ACTION_SEND. Types 2 and 10 react only to 3, IME_ACTION_SEARCH. The
 * others accept 3 or 6, IME_ACTION_DONE. Returning true marks the action handled; false leaves it
 * to the framework's default handling.
 */
package app.core;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.ChatRoomActivity;
import com.garbetro.android.tools.CycxActivity;
import com.garbetro.android.tools.ExpressQueryActivity;
import com.garbetro.android.tools.HandwritingActivity;
import com.garbetro.android.tools.HycdActivity;
import com.garbetro.android.tools.JsongshActivity;
import com.garbetro.android.tools.KxywActivity;
import com.garbetro.android.tools.MjpfActivity;
import com.garbetro.android.tools.MnywActivity;
import com.garbetro.android.tools.ScxwzActivity;
import com.garbetro.android.tools.WyqyActivity;
import com.garbetro.android.tools.XhxwzActivity;
import com.garbetro.android.tools.XsqyActivity;
import com.garbetro.android.tools.YpsxmActivity;
import com.garbetro.android.tools.ZgjmActivity;
import com.garbetro.android.video.play.Search;
import com.garbetro.android.video.play.WatchTogetherActivity;

import java.util.HashMap;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    /**
     * Selects the branch in onEditorAction: 0 to 15 each name a specific activity class, and any
     * other value falls to the default branch, which expects a ZgjmActivity.
     */
    public final int type;
    /**
     * Must be an instance of the class the type's branch casts to, or the first keyboard action
     * throws ClassCastException.
     */
    public final AppCompatActivity activity;

    public EditorActionHandler(AppCompatActivity activity2, int i) {
        this.type = i;
        this.activity = activity2;
    }

    /**
     * i is the IME action id and keyEvent is not read; z2 starts true and is cleared when the
     * branch's action id does not match, so it doubles as the return value.
     */
    @Override
    public final boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
        boolean z;
        int index = this.type;
        AppCompatActivity activity2 = this.activity;
        boolean z2 = true;
        switch (index) {
            case 0:
                ChatRoomActivity chatRoomActivity = (ChatRoomActivity) activity2;
                int i2 = ChatRoomActivity.DEFAULT_ROOM_ID;
                // Only the send action sends the message; every other action id is reported as
                // unhandled.
                if (i == 4) {
                    chatRoomActivity.sendMessage();
                } else {
                    z2 = false;
                }
                return z2;
            case 1:
                CycxActivity cycxActivity = (CycxActivity) activity2;
                int i3 = CycxActivity.defaultFlag;
                // Search and done both run the query, so either keyboard action button works.
                if (i == 3 || i == 6) {
                    cycxActivity.checkAndQuery();
                } else {
                    z2 = false;
                }
                return z2;
            case 2:
                ExpressQueryActivity expressQueryActivity = (ExpressQueryActivity) activity2;
                int i4 = ExpressQueryActivity.DEFAULT_FLAGS;
                // Only search triggers the lookup here; done returns false and gets the
                // framework's default handling.
                if (i == 3) {
                    expressQueryActivity.queryExpress();
                } else {
                    z2 = false;
                }
                return z2;
            case 3:
                HandwritingActivity handwritingActivity = (HandwritingActivity) activity2;
                int i5 = HandwritingActivity.ZERO_VALUE;
                if (i == 3 || i == 6) {
                    handwritingActivity.submitQuery();
                } else {
                    z2 = false;
                }
                return z2;
            case 4:
                HycdActivity hycdActivity = (HycdActivity) activity2;
                int i6 = HycdActivity.defaultFlags;
                if (i == 3 || i == 6) {
                    hycdActivity.runQuery();
                } else {
                    z2 = false;
                }
                return z2;
            case 5:
                JsongshActivity jsongshActivity = (JsongshActivity) activity2;
                int i7 = JsongshActivity.DEFAULT_VALUE;
                if (i == 3 || i == 6) {
                    // Formatting follows the same search-or-done rule as the query screens.
                    jsongshActivity.formatJson();
                } else {
                    z2 = false;
                }
                return z2;
            case 6:
                KxywActivity kxywActivity = (KxywActivity) activity2;
                HashMap hashMap = KxywActivity.CHAR_MAP;
                if (i == 3 || i == 6) {
                    kxywActivity.convertInput();
                } else {
                    z2 = false;
                }
                return z2;
            case 7:
                MjpfActivity mjpfActivity = (MjpfActivity) activity2;
                int i8 = MjpfActivity.DEFAULT_FLAG;
                if (i == 3 || i == 6) {
                    mjpfActivity.submitQuery();
                } else {
                    z2 = false;
                }
                return z2;
            case 8:
                MnywActivity mnywActivity = (MnywActivity) activity2;
                HashMap hashMap2 = MnywActivity.SMALL_CAPS_MAP;
                if (i == 3 || i == 6) {
                    mnywActivity.convertToSmallCaps();
                } else {
                    z2 = false;
                }
                return z2;
            case 9:
                ScxwzActivity scxwzActivity = (ScxwzActivity) activity2;
                int i9 = ScxwzActivity.unsetValue;
                if (i == 3 || i == 6) {
                    scxwzActivity.formatText();
                } else {
                    z2 = false;
                }
                return z2;
            case 10:
                Search search = (Search) activity2;
                int i10 = Search.DEFAULT_FLAG;
                if (i == 3) {
                    // The field text is trimmed before searching, so "  cat " searches for "cat".
                    String str = v.getText().toString().trim();
                    // Focus leaves the search view before the search runs.
                    search.searchView.clearFocus();
                    search.search(str);
                } else {
                    z2 = false;
                }
                return z2;
            case 11:
                WatchTogetherActivity watchTogetherActivity = (WatchTogetherActivity) activity2;
                HttpClient httpClient = WatchTogetherActivity.httpClient;
                // As with type 0, only the send action posts the chat message.
                if (i == 4) {
                    watchTogetherActivity.sendChatMessage();
                } else {
                    z2 = false;
                }
                return z2;
            case 12:
                WyqyActivity wyqyActivity = (WyqyActivity) activity2;
                int i11 = WyqyActivity.DEFAULT_FLAG;
                if (i == 3 || i == 6) {
                    wyqyActivity.startQuery();
                } else {
                    z2 = false;
                }
                return z2;
            case 13:
                XhxwzActivity xhxwzActivity = (XhxwzActivity) activity2;
                int i12 = XhxwzActivity.defaultFlag;
                if (i == 3 || i == 6) {
                    xhxwzActivity.underlineInput();
                } else {
                    z2 = false;
                }
                return z2;
            case 14:
                XsqyActivity xsqyActivity = (XsqyActivity) activity2;
                int i13 = XsqyActivity.DEFAULT_INDEX;
                if (i == 3 || i == 6) {
                    xsqyActivity.startQuery();
                } else {
                    z2 = false;
                }
                return z2;
            case 15:
                YpsxmActivity ypsxmActivity = (YpsxmActivity) activity2;
                int i14 = YpsxmActivity.INITIAL_FLAG;
                if (i == 3 || i == 6) {
                    ypsxmActivity.submitQuery();
                } else {
                    z2 = false;
                }
                return z2;
            // Reached for every type outside 0 to 15, including negative values; it uses its own
            // flag z but applies the same search-or-done rule.
            default:
                ZgjmActivity zgjmActivity = (ZgjmActivity) activity2;
                int i15 = ZgjmActivity.initialCode;
                if (i == 3 || i == 6) {
                    zgjmActivity.submitQuery();
                    z = true;
                } else {
                    z = false;
                }
                return z;
        }
    }
}
