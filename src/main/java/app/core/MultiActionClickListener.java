/*
 * Acts as one click listener for several unrelated screens. Five untyped Object fields hold the
 * views, data and contexts an action needs, and onClick casts them back to the types that action
 * expects. The three constructors fill the fields in different orders, so each action's casts must
 * match the constructor used to build it. Some actions finish on the click thread, some open a
 * dialog, and others hand slow work to an executor in UpdateUtils, NetworkHelper, SourceParser or
 * an activity.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.tools.AkxsReaderActivity;
import com.garbetro.android.tools.WzyybActivity;
import com.garbetro.android.tools.WzzlcxActivity;
import com.garbetro.android.video.play.WatchTogetherActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

// Click handler shared by several screens; the action index decides what the fields hold.
public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Stores its arguments in the order first, fourth, second, third, fifth, so callers must pass
     * the value for the fourth field as the second argument.
     */
    public MultiActionClickListener(Object first, Object fourth, Object second, Object third, Object fifth, int action) {
        this.action = action;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
        this.fifth = fifth;
    }

    /**
     * Fixes the action at 3: the three input pairs go to first, second and third, the button to
     * fourth and the context to fifth, which matches the casts in case 3.
     */
    public MultiActionClickListener(InputPair baseUrlPair, InputPair usernamePair, InputPair passwordPair, Context context, TextView btnTest) {
        this.action = 3;
        this.first = baseUrlPair;
        this.second = usernamePair;
        this.third = passwordPair;
        this.fifth = context;
        this.fourth = btnTest;
    }

    /**
     * Assigns the fields in parameter order. This suits actions that cast fourth to a TextView,
     * such as cases 5 and 6.
     */
    public MultiActionClickListener(Activity activity, Object second, KeyEvent.Callback third, TextView fourth, Object fifth, int action) {
        this.action = action;
        this.first = activity;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final void onClick(View v) {
        int flag;
        // Shared by two cases: case 1 keeps the encoded text here and case 3 the trimmed password.
        String savedText = "";
        switch (action) {
            case 0:
                boolean[] sortStateArr = (boolean[]) this.first;
                TextView sortBtn = (TextView) this.fourth;
                ArrayList list = (ArrayList) this.second;
                MultiTypeAdapter3 mAdapter = (MultiTypeAdapter3) this.third;
                RecyclerView recyclerView = (RecyclerView) this.fifth;
                flag = AkxsReaderActivity.DEFAULT_MODE;
                // Flips the flag in the shared one-element array, so every holder of that array
                // sees the new state. The list is reversed in place rather than re-sorted, so two
                // clicks restore the original order.
                sortStateArr[0] = !sortStateArr[0];
                sortBtn.setText(sortStateArr[0] ? StringDecoder.decodeText(1513210267, "") : StringDecoder.decodeText(1513524906, ""));
                Collections.reverse(list);
                mAdapter.notifyDataSetChanged();
                recyclerView.oO0o0(0);
                return;
            case 1:
                TextInputEditText keyInput = (TextInputEditText) this.first;
                TextInputEditText valueInput = (TextInputEditText) this.fourth;
                TextInputLayout keyLayout = (TextInputLayout) this.second;
                Context context = (Context) this.third;
                TextInputLayout valueLayout = (TextInputLayout) this.fifth;
                // A null Editable counts as an empty string, which the checks below reject.
                String key = keyInput.getText() != null ? ViewUtils.textOf(keyInput) : "";
                String value = valueInput.getText() != null ? ViewUtils.textOf(valueInput) : "";
                // The key is checked first and the method returns on failure, so an empty key
                // means the value is not checked and any earlier value error stays as it is.
                if (TextUtils.isEmpty(key)) {
                    keyLayout.setError(StringDecoder.decodeText(1973881321, ""));
                    Toast.makeText(context, StringDecoder.decodeText(1973881321, ""), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clears the key error left by an earlier failed click once the key is filled in.
                keyLayout.setError(null);
                if (TextUtils.isEmpty(value)) {
                    valueLayout.setError(StringDecoder.decodeText(1973881321, ""));
                    Toast.makeText(context, StringDecoder.decodeText(1973881321, ""), Toast.LENGTH_SHORT).show();
                    return;
                }
                valueLayout.setError(null);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    try {
                        // The UTF-8 value bytes and UTF-8 key bytes go to rc4Transform, and the
                        // output is Base64-encoded with NO_WRAP so it stays on one unbroken line.
                        // If that step throws, the plain key is shown instead.
                        byte[] encrypted = com.garbetro.android.video.play.Search.rc4Transform(value.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8));
                        savedText = Base64.encodeToString(encrypted, Base64.NO_WRAP);
                    } catch (Exception e) {
                        savedText = key;
                    }
                } else if (key != null) {
                    savedText = key;
                }
                AlertBuilder keyDialog = new AlertBuilder(context, 0).setTitle(StringDecoder.decodeText(791806023, ""));
                // The message joins a decoded prefix with savedText, and the positive button hands
                // the same savedText to a ClipboardClickListener.
                keyDialog.params.message = StringJoin.decodeThenAppend("", 202325677, new StringBuilder(), savedText);
                keyDialog.setPositiveButton(StringDecoder.decodeText(1513587934, ""), new ClipboardClickListener(context, 0, savedText));
                keyDialog.setNegativeButton(StringDecoder.decodeText(1513491045, ""), null);
                keyDialog.show();
                return;
            case 2:
                boolean[] refreshStateArr = (boolean[]) this.first;
                TextView refreshBtn = (TextView) this.fourth;
                Context ctx = (Context) this.second;
                TextView countView = (TextView) this.third;
                LayoutState layoutState = (LayoutState) this.fifth;
                // The one-element flag stops overlapping refreshes: while it is true, more clicks
                // do nothing. The array and the disabled button both travel in TrueTimeHolder, so
                // the background task can reach them.
                if (!refreshStateArr[0]) {
                    refreshStateArr[0] = true;
                    refreshBtn.setEnabled(false);
                    refreshBtn.setText(StringDecoder.decodeText(1337094045, ""));
                    TrueTimeHolder fetchTimeResult = new TrueTimeHolder();
                    fetchTimeResult.secondary = refreshStateArr;
                    fetchTimeResult.paint = refreshBtn;
                    fetchTimeResult.context = ctx;
                    fetchTimeResult.position = countView;
                    fetchTimeResult.primary = layoutState;
                    String[] prefixKeys = SourceParser.PREFIX_KEYS;
                    Context appCtx = ctx.getApplicationContext();
                    // MessageRunnable with code 22 runs on SourceParser.executor and gets the
                    // application context as its separate argument.
                    SourceParser.executor.execute(new MessageRunnable(22, fetchTimeResult, appCtx));
                }
                return;
            case 3:
                InputPair baseUrlPair = (InputPair) this.first;
                InputPair usernamePair = (InputPair) this.second;
                InputPair passwordPair = (InputPair) this.third;
                Context ctx3 = (Context) this.fifth;
                TextView btnTest = (TextView) this.fourth;
                // All three fields are read on the click thread before any background work starts,
                // because Android views must be read on the thread that owns them.
                String connectUrl = BitOps.readText(baseUrlPair.editText);
                String connectUsername = BitOps.readText(usernamePair.editText);
                String connectPassword = BitOps.readText(passwordPair.editText);
                // The loading dialog appears only when the context is an Activity; a plain Context
                // skips it but still gets results through onResult.
                if (ctx3 instanceof Activity) {
                    AppUtils.showLoadingDialog((Activity) ctx3);
                }
                // onResult receives each outcome message below through NetworkHelper.postOnMain
                // and is also given to CardTask.
                AnimationHolder onResult = new AnimationHolder(7, ctx3, btnTest, false);
                String[] prefixKeys2 = NetworkHelper.sharedPrefNames;
                // If the offline check throws, offline stays true, so a failed check is treated as
                // having no connection and no request is made.
                boolean offline = true;
                try {
                    offline = NetworkUtil.isOffline();
                } catch (Throwable th) {
                }
                if (offline) {
                    NetworkHelper.postOnMain(onResult, StringDecoder.decodeText(51574072, ""));
                    return;
                }
                String normalizedUrl = NetworkHelper.normalizeBaseUrl(connectUrl);
                // Both credentials are trimmed, so input made only of spaces counts as empty: "  "
                // becomes "" and the missing-credentials message is posted. A null username
                // becomes empty, and a null password leaves savedText at its initial empty value.
                String username = connectUsername == null ? "" : connectUsername.trim();
                if (connectPassword != null) savedText = connectPassword.trim();
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(savedText)) {
                    NetworkHelper.postOnMain(onResult, StringDecoder.decodeText(89866588, ""));
                    return;
                }
                Context appCtx3 = ctx3.getApplicationContext();
                // saveServerConfig runs before CardTask is queued, so it is called whatever the
                // later test result is.
                NetworkHelper.saveServerConfig(appCtx3, normalizedUrl, username, savedText);
                NetworkHelper.backgroundExecutor.execute(
                        new CardTask(onResult, appCtx3, username, savedText, normalizedUrl));
                return;
            case 4:
                InputPair urlPair = (InputPair) this.first;
                InputPair usernamePair4 = (InputPair) this.fourth;
                InputPair passwordPair4 = (InputPair) this.second;
                Context ctx4 = (Context) this.third;
                SheetDialog dialog = (SheetDialog) this.fifth;
                String connectUrl4 = BitOps.readText(urlPair.editText);
                String username4 = BitOps.readText(usernamePair4.editText);
                String password4 = BitOps.readText(passwordPair4.editText);
                // Only emptiness is checked here, with no trimming and no offline check. The
                // change itself goes to ActionClickListener7 after the user confirms in the
                // dialog, and that listener also gets the sheet dialog.
                if (TextUtils.isEmpty(username4) || TextUtils.isEmpty(password4)) {
                    ViewUtils.toastDecoded(ctx4, "", 89866588, 0);
                    return;
                }
                AlertBuilder confirmDialog = new AlertBuilder(ctx4, 0).setTitle(StringDecoder.decodeText(67651080, ""));
                confirmDialog.params.message = StringDecoder.decodeText(59886512, "");
                confirmDialog.setPositiveButton(StringDecoder.decodeText(1663716068, ""), new ActionClickListener7(ctx4, connectUrl4, username4, password4, dialog));
                confirmDialog.setNegativeButton(StringDecoder.decodeText(1513491045, ""), null);
                confirmDialog.show();
                return;
            case 5:
                Activity activity = (Activity) this.first;
                String fileName = (String) this.second;
                ProgressBubbleView progressBubble = (ProgressBubbleView) this.third;
                TextView installBtn = (TextView) this.fourth;
                String downloadUrl = (String) this.fifth;
                // When findCachedApk returns a file, the bubble is set to 100 and the install
                // starts at once, with no download.
                File cachedApk = UpdateUtils.findCachedApk(activity, fileName);
                if (cachedApk != null) {
                    progressBubble.setVisibility(View.VISIBLE);
                    progressBubble.setProgressWithLabel(100, StringDecoder.decodeText(1512808003, ""));
                    installBtn.setText(StringDecoder.decodeText(1663758451, ""));
                    UpdateUtils.installApk(activity, cachedApk);
                    return;
                }
                progressBubble.setVisibility(View.VISIBLE);
                progressBubble.setProgressWithLabel(0, StringDecoder.decodeText(1630396652, ""));
                // The button is disabled and dimmed to 0.7 alpha while the download runs, so it
                // can't start a second one. The three callbacks given to ActionTask carry the
                // bubble and the button so they can update them.
                installBtn.setEnabled(false);
                installBtn.setText(StringDecoder.decodeText(748110656, ""));
                installBtn.setAlpha(0.7f);
                EventRouter dlCb = new EventRouter(22, activity, progressBubble);
                ClickHandler3 oaApkDlCb = new ClickHandler3(activity, progressBubble, installBtn, 4);
                DispatchTask dlCbErrorHandler = new DispatchTask(activity, progressBubble, installBtn, 20);
                // pendingCall is cleared before the cancel, and a call that is already cancelled
                // is skipped, so an earlier download is stopped before the new task is queued.
                HttpCall previousInstaller = UpdateUtils.pendingCall;
                UpdateUtils.pendingCall = null;
                if (previousInstaller != null && !previousInstaller.canceled) {
                    previousInstaller.cancel();
                }
                Context appCtx5 = activity.getApplicationContext();
                UpdateUtils.executor.execute(new ActionTask(dlCbErrorHandler, appCtx5, fileName, downloadUrl, dlCb, oaApkDlCb));
                return;
            case 6:
                WatchTogetherActivity activity2 = (WatchTogetherActivity) this.first;
                RoomState room = (RoomState) this.second;
                SheetDialog dialog6 = (SheetDialog) this.third;
                TextView menuIcon = (TextView) this.fourth;
                LinearLayout listContainer = (LinearLayout) this.fifth;
                // The first menu label is picked by room.active from two decoded texts. The room
                // name becomes the dialog title, and ActionClickListener7 handles the chosen item.
                String[] items = {StringDecoder.decodeText(room.active ? 449661783 : 725024761, ""), StringDecoder.decodeText(467715002, "")};
                AlertBuilder menuDialog = new AlertBuilder(activity2, 0).setTitle(room.name);
                menuDialog.setItems(items, new ActionClickListener7(activity2, room, dialog6, menuIcon, listContainer));
                menuDialog.setNegativeButton(StringDecoder.decodeText(1513491045, ""), null);
                menuDialog.show();
                return;
            case 7:
                WzyybActivity activity7 = (WzyybActivity) this.first;
                AlertDialogHost dialog7 = (SheetDialog) this.fourth;
                String connectExec = (String) this.second;
                String connectPath = (String) this.third;
                String connectLibrary = (String) this.fifth;
                flag = WzyybActivity.defaultFlag;
                // When offline, the click is ignored: the sheet stays open and no TaskRunner is
                // queued.
                if (!NetworkUtil.isOffline()) {
                    dialog7.dismiss();
                    activity7.executor.execute(new TaskRunner(activity7, connectExec, connectPath, connectLibrary, 16));
                }
                return;
            default:
                WzzlcxActivity activity8 = (WzzlcxActivity) this.first;
                DialogHolder holder = (DialogHolder) this.fourth;
                NamedValue pair = (NamedValue) this.second;
                String connectExec8 = (String) this.third;
                String connectPath8 = (String) this.fifth;
                flag = WzzlcxActivity.defaultFlag;
                // When online, the pressed view shrinks to 0.95 scale over 100 ms and ActionTask
                // runs as the end action, so the work starts only after the press animation ends.
                if (!NetworkUtil.isOffline()) {
                    v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).withEndAction(new ActionTask(activity8, v, holder, pair, connectExec8, connectPath8)).start();
                }
                return;
        }
    }
}
