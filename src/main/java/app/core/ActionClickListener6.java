/*
 * Handles a click in one of three ways chosen by mode, casting the six constructor arguments to
 * different types in each mode. Mode 0 checks two text fields and shows field errors. When both
 * fields hold different values, it posts a signed form built from stored session data, reports the
 * result through a FragmentCallback and closes the dialog. Mode 1 removes a saved entry and the
 * current list item, clears a map and runs a stored callback. Any other mode steps an index
 * forward through a list; at the end it records a key in preferences and closes the dialog. Arrays
 * passed in act as shared mutable cells: the listener reads and writes their first slot, so the
 * code that created it sees the changes.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.MineFragment;
import com.garbetro.android.tools.SmartEduPracticeActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;

public final class ActionClickListener6 implements View.OnClickListener {
    public final int mode;
    public final KeyEvent.Callback target;
    public final Object value1;
    public final Object value2;
    public final Object value3;
    public final Object value4;
    public final Object value5;

    /**
     * The last argument is stored as value5, and mode picks the branch. Callers must pass argument
     * types that match the chosen mode, because onClick casts them without checks and a mismatch
     * throws ClassCastException.
     */
    public ActionClickListener6(KeyEvent.Callback target, Object value1, Object value2, Object value3, Object value4, Object objectTarget, int modeValue) {
        this.mode = modeValue;
        this.target = target;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = objectTarget;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Object objectTarget = this.value5;
        Object obj = this.value4;
        Object obj2 = this.value3;
        Object obj3 = this.value2;
        Object obj4 = this.value1;
        KeyEvent.Callback bottomSheetDialog = this.target;
        switch (i) {
            case 0:
                TextInputEditText et_song = (TextInputEditText) bottomSheetDialog;
                TextInputEditText et_singer = (TextInputEditText) obj4;
                TextInputLayout til_song = (TextInputLayout) obj3;
                TextInputLayout til_singer = (TextInputLayout) obj2;
                MineFragmentCallback2 mineFragmentCallback2 = (MineFragmentCallback2) obj;
                BottomSheetDialog dialog = (BottomSheetDialog) objectTarget;
                // A null Editable becomes an empty string, so the emptiness check below also
                // covers fields that never held text.
                String songValue = (et_song.getText() != null ? ViewUtils.textOf(et_song) : "");
                String singerValue = (et_singer.getText() != null ? ViewUtils.textOf(et_singer) : "");
                // Each field's error is set only when that field is empty and is cleared with null
                // otherwise. For example, song "A" with singer "" clears the first error and sets
                // the second. The dialog stays open in this case.
                if (TextUtils.isEmpty(songValue) || TextUtils.isEmpty(singerValue)) {
                    til_song.setError(TextUtils.isEmpty(songValue) ? AppUtils2.decodeText(28057085, "") : null);
                    til_singer.setError(TextUtils.isEmpty(singerValue) ? AppUtils2.decodeText(1429838636, "") : null);
                } else {
                    // Both values must differ before anything is submitted
                    if (songValue.equals(singerValue)) {
                        // Equal values flag only the second field; no request is made and the
                        // dialog stays open.
                        til_singer.setError(AppUtils2.decodeText(1802489866, ""));
                    } else {
                        MineFragment fragment = mineFragmentCallback2.fragment;
                        ActivityHelper.showLoadingDialog(fragment.requireActivity());
                        Context ctx = fragment.requireContext();
                        FragmentCallback fragmentCallback = new FragmentCallback(
                                fragment,
                                1
                        );
                        // The flag starts true, so if isRestricted throws, the exception is
                        // swallowed and no request is sent, yet the dialog below is still
                        // dismissed.
                        boolean networkAvailableFlag = true;
                        try {
                            networkAvailableFlag = NetworkUtil.isRestricted();
                        } catch (Throwable throwable) {
                        }
                        // The request is only sent when the check reports false
                        if (!networkAvailableFlag) {
                            String storedKey = SessionUtils.getStoredKey(ctx);
                            String savedToken = SessionUtils.getSavedToken(ctx);
                            // Both the stored key and the saved token must be non-empty; the key
                            // is only checked here, while the token goes into the form. If either
                            // is missing, the callback gets a failure message instead of a request
                            // being sent.
                            if (!TextUtils.isEmpty(storedKey) && !TextUtils.isEmpty(savedToken)) {
                                String[] storedParams = SessionUtils.getStoredParams(ctx);
                                // TreeMap iterates its keys in ascending order, so the entries
                                // reach buildSignedQuery in a fixed order no matter what order
                                // they were put in.
                                TreeMap<String, String> dataMap = new TreeMap<>();
                                dataMap.put(AppUtils2.decodeText(1510634972, ""), savedToken);
                                dataMap.put(AppUtils2.decodeText(313861260, ""), SessionUtils.rc4Transform(songValue));
                                dataMap.put(AppUtils2.decodeText(1437293100, ""), SessionUtils.rc4Transform(singerValue));
                                // The timestamp is in whole seconds: integer division drops the
                                // milliseconds, so 12345 ms becomes 12.
                                dataMap.put("", String.valueOf(System.currentTimeMillis() / 1000));
                                // storedParams must hold at least three entries: index 1 feeds the
                                // signing step and index 2 is the base address the request is
                                // posted to.
                                String formData = SessionUtils.buildSignedQuery(dataMap, storedParams[1]);
                                String baseUrl = storedParams[2];
                                SessionUtils.postForm(StringConcat.join(new StringBuilder(), baseUrl, "", 787525244), formData, fragmentCallback);
                            } else {
                                fragmentCallback.onFailure(AppUtils2.decodeText(451095100, ""));
                            }
                        }
                        // Reached whenever the two values differ, whether or not a request was
                        // sent.
                        dialog.dismiss();
                    }
                }
                return;
            case 1:
                SmartEduPracticeActivity smartEduPracticeActivity = (SmartEduPracticeActivity) bottomSheetDialog;
                JsonSection summaryChapter = (JsonSection) obj4;
                ArrayList arrayListArr = (ArrayList) obj3;
                int[] pageRef = (int[]) obj2;
                HashMap hashMap = (HashMap) obj;
                Runnable[] runnableArr = (Runnable[]) objectTarget;
                int i2 = SmartEduPracticeActivity.defaultColor;
                String summaryValue = summaryChapter.summary;
                // Map.remove returns the old value, so saving and the button text update run only
                // when a non-empty summary was actually stored. A missing or empty summary skips
                // them, but the list item below is still removed.
                if (!(TextUtils.isEmpty(summaryValue) || smartEduPracticeActivity.savedEntries.remove(summaryValue) == null)) {
                    smartEduPracticeActivity.saveFavorites();
                    smartEduPracticeActivity.updateFabText();
                }
                // pageRef[0] is an int, so this calls remove by position rather than by value; an
                // index outside the list throws IndexOutOfBoundsException.
                arrayListArr.remove(pageRef[0]);
                hashMap.clear();
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(smartEduPracticeActivity, AppUtils2.decodeText(1948601323, ""), 0).show();
                // The first slot holds the callback supplied by the creator, and it runs only
                // after the list and map have changed.
                runnableArr[0].run();
                return;
            default:
                SmartEduPracticeActivity smartEduPracticeActivity2 = (SmartEduPracticeActivity) bottomSheetDialog;
                int[] indexPosition = (int[]) obj4;
                ArrayList arrayToCheck = (ArrayList) obj3;
                Runnable[] runnableArray = (Runnable[]) obj2;
                String successMsg = (String) obj;
                BottomSheetDialog bottomSheetDialogDst = (BottomSheetDialog) objectTarget;
                int i3 = SmartEduPracticeActivity.defaultColor;
                // Advance while the index is before the last element: with three items, 0 becomes
                // 1 and 1 becomes 2, and only at 2 does the finishing path run. An empty list
                // gives size minus one of -1, so it finishes at once.
                if (indexPosition[0] < arrayToCheck.size() - 1) {
                    indexPosition[0] = indexPosition[0] + 1;
                    runnableArray[0].run();
                    return;
                }
                // Set.add returns false for a key already present, so only a new, non-empty key is
                // persisted and refreshes the adapter.
                if (!(TextUtils.isEmpty(successMsg) || !smartEduPracticeActivity2.savedKeys.add(successMsg))) {
                    // A new LinkedHashSet copy is stored so preferences get a snapshot separate
                    // from savedKeys; apply writes the change in the background.
                    smartEduPracticeActivity2.prefs.edit().putStringSet(AppUtils2.decodeText(709616878, ""), new LinkedHashSet(smartEduPracticeActivity2.savedKeys)).apply();
                    if (smartEduPracticeActivity2.adapter != null) {
                        smartEduPracticeActivity2.adapter.notifyDataSetChanged();
                    }
                }
                // The toast and the dismissal happen whether or not the key was new.
                Toast.makeText(smartEduPracticeActivity2, AppUtils2.decodeText(1260889847, ""), 0).show();
                bottomSheetDialogDst.dismiss();
                return;
        }
    }
}
