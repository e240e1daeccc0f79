/*
 * Routes a click to one of many screen-specific handlers chosen by a fixed case index, so one
 * listener class serves favorites, reader chapters, export and search dialogs, calculator input,
 * an audio player sheet and more. Each instance carries three untyped arguments that the chosen
 * branch casts to the types it expects, so the index and argument order given at construction must
 * match or the click fails with a ClassCastException. Many branches follow one path: dismiss a
 * sheet dialog, show a loading dialog, then hand the slow work to an executor or handler as a task
 * object. Indexes 0 through 28 have their own branches, and every other value falls to the default
 * branch.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garbetro.android.ChatFragment;
import com.garbetro.android.FeaturesFragment;
import com.garbetro.android.R;
import com.garbetro.android.data.bean.EpisodeBean;
import com.garbetro.android.tools.AkxsActivity;
import com.garbetro.android.tools.AkxsReaderActivity;
import com.garbetro.android.tools.AlytbkActivity;
import com.garbetro.android.tools.BzdqActivity;
import com.garbetro.android.tools.CkglActivity;
import com.garbetro.android.tools.DzpActivity;
import com.garbetro.android.tools.HhbActivity;
import com.garbetro.android.tools.MjpfActivity;
import com.garbetro.android.tools.QqchjsActivity;
import com.garbetro.android.tools.SmartEduActivity;
import com.garbetro.android.tools.SmartEduPracticeActivity;
import com.garbetro.android.tools.SmartEduReaderActivity;
import com.garbetro.android.tools.TxdqActivity;
import com.garbetro.android.tools.WzyybActivity;
import com.garbetro.android.tools.YsxwActivity;
import com.garbetro.android.tools.ZgjmActivity;
import com.garbetro.android.video.play.Ysxq;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 多用途点击监听器，按 caseIndex 分发各界面的点击处理
 */
public final class ClickDispatcher2 implements View.OnClickListener {

    /**
     * Selects the branch in onClick; it is set once in a constructor and never changes, so a given
     * listener always runs the same branch.
     */
    public final int caseIndex;
    /**
     * The meaning of the three arguments depends on caseIndex, and each branch casts them in its
     * own order: case 0 reads adapter, item and holder, while case 7 reads input, preferences and
     * context.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Fixes the index to 23. shown is a one-element boolean array that works as a toggle shared
     * with the caller, view is the label to rewrite and item supplies its text; the activity
     * parameter is not stored.
     */
    public ClickDispatcher2(SmartEduPracticeActivity activity, boolean[] shown, TextView view, ItemInfo4 item) {
        this.caseIndex = 23;
        this.firstArg = shown;
        this.secondArg = view;
        this.thirdArg = item;
    }

    /**
     * General form: the caller passes the three arguments in the order the chosen branch casts
     * them, with the index last.
     */
    public ClickDispatcher2(Object firstArg, Object secondArg, Object thirdArg, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) firstArg;
                ItemInfo3 item = (ItemInfo3) secondArg;
                ItemViewHolder4 holder = (ItemViewHolder4) thirdArg;
                // The adapter's host must be the favorites activity, because its repository
                // decides the new state.
                AkxsActivity activity = (AkxsActivity) adapter.host;

                // toggleFavorite returns the state after the toggle, and the state is copied onto
                // the item so that a rebind shows the same value.
                boolean newState = activity.repository.toggleFavorite(item);
                item.favorite = newState;

                Toast.makeText(activity, newState
                        ? AppUtils2.decodeText(144322192, "")
                        : AppUtils2.decodeText(1051732150, ""), Toast.LENGTH_SHORT).show();

                // 收藏页面取消收藏时刷新列表
                if (AppUtils2.decodeText(1513952524, "").equals(activity.mode) && !newState) {
                    // On the favorites screen an item that was just unfavorited must leave the
                    // list, so the whole list is reloaded from the repository instead of redrawing
                    // one row.
                    ArrayList favs = activity.repository.getFavorites();
                    activity.updateList(AppUtils2.decodeText(968468469, ""), favs);
                } else {
                    // getBindingAdapterPosition gives a negative value when the holder is no
                    // longer bound, for example during a removal, so no row is notified in that
                    // case.
                    int pos = holder.getBindingAdapterPosition();
                    if (pos >= 0) {
                        adapter.notifyItemChanged(pos);
                    }
                }
                break;
            }

            case 1: {
                MultiTypeAdapter3 multiTypeAdapter3 = (MultiTypeAdapter3) firstArg;
                SheetDialog chapterDialog = (SheetDialog) secondArg;
                ResourceInfo chapter = (ResourceInfo) thirdArg;

                // 关闭目录弹窗
                chapterDialog.dismiss();
                AkxsReaderActivity readerActivity = (AkxsReaderActivity) multiTypeAdapter3.activity;
                // toggleBars flips the bar state, so it is only called when the bars are hidden;
                // this way the reader always shows its bars after jumping to a chapter.
                if (!readerActivity.barsVisible) {
                    AkxsReaderActivity.toggleBars(readerActivity);
                }
                // The chapter's priority field is the value passed to openChapter.
                readerActivity.openChapter(chapter.priority);
                break;
            }

            case 2: {
                MultiTypeAdapter3 adapter = (MultiTypeAdapter3) firstArg;
                String defaultName = (String) secondArg;
                String exportData = (String) thirdArg;
                AlytbkActivity activity = (AlytbkActivity) adapter.activity;

                // Both buttons get null listeners here. The three inputs, their layouts, the
                // export data and the dialog all go to the show listener set below.
                AlertBuilder builder = new AlertBuilder(activity, 0).setTitle(AppUtils2.decodeText(2141392716, ""));
                builder.setPositiveButton(AppUtils2.decodeText(1513528517, ""), null);
                builder.setNegativeButton(AppUtils2.decodeText(1513491045, ""), null);
                View content = activity.getLayoutInflater().inflate(R.layout.dialog_alytbk_export, null);
                builder.setView(content);
                DialogHolder alertDialog = builder.create();

                TextInputLayout nameLayout = (TextInputLayout) content.findViewById(R.id.til_name);
                TextInputLayout widthLayout = (TextInputLayout) content.findViewById(R.id.til_width);
                TextInputLayout heightLayout = (TextInputLayout) content.findViewById(R.id.til_height);
                TextInputEditText nameInput = (TextInputEditText) content.findViewById(R.id.et_name);
                TextInputEditText widthInput = (TextInputEditText) content.findViewById(R.id.et_width);
                TextInputEditText heightInput = (TextInputEditText) content.findViewById(R.id.et_height);
                nameInput.setText(defaultName);
                UiHelper.clearErrorOnInput(nameLayout, nameInput);
                UiHelper.clearErrorOnInput(widthLayout, widthInput);
                UiHelper.clearErrorOnInput(heightLayout, heightInput);

                Dialog dialog = alertDialog;
                // The show listener is attached before show() so that it is in place when the
                // dialog first appears.
                dialog.setOnShowListener(new DialogShowListener(activity, nameInput, widthInput, heightInput,
                        nameLayout, widthLayout, heightLayout, exportData, alertDialog));
                dialog.show();

                // 对话框宽度为屏幕宽度的 90%
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                // The division happens first: a width of 1080 pixels gives 1080 / 10 * 9 = 972,
                // and a width of 1085 also gives 972 because the remainder is dropped. The width
                // is set after show().
                attributes.width = activity.getResources().getDisplayMetrics().widthPixels / 10 * 9;
                dialog.getWindow().setAttributes(attributes);
                break;
            }

            case 3: {
                Context context = (Context) firstArg;
                Dialog dialog = (SheetDialog) secondArg;
                EntryItem entry = (EntryItem) thirdArg;
                // Cases 3, 4 and 5 share one guard. The action runs only while the context is
                // still usable and the sheet is still showing, so a late tap on a closing sheet or
                // a finished screen does nothing. The sheet is not dismissed here.
                if (UiHelper.isContextAlive(context) && dialog.isShowing()) {
                    ItemActions.handleEntry(context, entry);
                }
                break;
            }

            case 4: {
                Context context = (Context) firstArg;
                Dialog dialog = (SheetDialog) secondArg;
                EntryItem entry = (EntryItem) thirdArg;
                // Same guard as case 3, but the entry goes to the alternate handler.
                if (UiHelper.isContextAlive(context) && dialog.isShowing()) {
                    ItemActions.handleEntryAlt(context, entry);
                }
                break;
            }

            case 5: {
                Context context = (Context) firstArg;
                Dialog dialog = (SheetDialog) secondArg;
                RecordItem record = (RecordItem) thirdArg;
                // Same guard again, applied to a record instead of an entry.
                if (UiHelper.isContextAlive(context) && dialog.isShowing()) {
                    ItemActions.handleRecord(context, record);
                }
                break;
            }

            case 6: {
                Context context = (Context) firstArg;
                SheetDialog dialog = (SheetDialog) secondArg;
                RecordItem record = (RecordItem) thirdArg;
                // The record action is given to ConfirmHelper.request with variant 0 instead of
                // being run directly.
                ConfirmHelper.request(context, AppUtils2.decodeText(429882711, ""),
                        new RecordAction(context, dialog, record, 0));
                break;
            }

            case 7: {
                TextInputEditText input = (TextInputEditText) firstArg;
                SharedPreferences prefs = (SharedPreferences) secondArg;
                Context context = (Context) thirdArg;
                // A null Editable is stored as an empty string, so the key always gets a non-null
                // value. apply() writes in the background, and the toast does not wait for the
                // write.
                String value = input.getText() != null ? UiUtils.textOf(input) : "";
                prefs.edit().putString(AppUtils2.decodeText(457746619, ""), value).apply();
                UiUtils.toastDecoded(context, "", 925291702, 0);
                break;
            }

            case 8: {
                Slider slider = (Slider) firstArg;
                TextView title = (TextView) secondArg;
                ExpandArrowView arrow = (ExpandArrowView) thirdArg;

                // 切换展开/折叠状态
                boolean expand = slider.getVisibility() == View.GONE;
                slider.setVisibility(expand ? View.VISIBLE : View.GONE);

                // 更新标题样式
                title.setTypeface(expand ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

                // 展开时箭头旋转90度，折叠时恢复0度
                arrow.animate().cancel();
                arrow.animate()
                        .rotation(expand ? 90f : 0f)
                        .setDuration(220)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
                break;
            }

            case 9: {
                BzdqActivity activity = (BzdqActivity) firstArg;
                SheetDialog dialog = (SheetDialog) secondArg;
                String value = (String) thirdArg;
                // While offline nothing happens and the sheet stays open.
                if (!NetworkUtil.isOffline()) {
                    dialog.dismiss();
                    AppUtils.showLoadingDialog(activity);
                    // The loading dialog is shown before DispatchRunnable2 is queued on the
                    // activity's executor with 10 as its first argument and the selected value.
                    activity.executor.execute(new DispatchRunnable2(10, activity, value));
                }
                break;
            }

            case 10: {
                ChatFragment fragment = (ChatFragment) firstArg;
                CacheRecord record = (CacheRecord) secondArg;
                Context context = (Context) thirdArg;
                // The task is queued when the record's code is 0 or when no generation is running,
                // so a record with a nonzero code is dropped while a generation is in progress.
                if (record.code == 0 || !ChatFragment.isGenerating(context)) {
                    fragment.runWhenReady(new TaskDispatcher2(fragment, record, context, 9));
                }
                break;
            }

            case 11: {
                CkglActivity activity = (CkglActivity) firstArg;
                TextInputEditText input = (TextInputEditText) secondArg;
                SheetDialog dialog = (SheetDialog) thirdArg;
                // The query is stored before loadRecords so that the reload reads the new filter
                // text.
                activity.query = CkglActivity.textOf(input);
                dialog.dismiss();
                activity.loadRecords();
                break;
            }

            case 12: {
                CkglActivity activity = (CkglActivity) firstArg;
                Calendar calendar = (Calendar) secondArg;
                TextView dateView = (TextView) thirdArg;
                // The picker opens on the calendar's current date. Calendar.MONTH counts from
                // zero, so March is passed as 2. DateSetListener gets the same calendar and label.
                activity.showDatePicker(AppUtils2.decodeText(647667143, ""), calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                        new DateSetListener(activity, calendar, dateView, 0));
                break;
            }

            case 13: {
                DzpActivity activity = (DzpActivity) firstArg;
                View input = (TextInputEditText) secondArg;
                SheetDialog dialog = (SheetDialog) thirdArg;
                // 关闭软键盘后关闭弹窗
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                        AppUtils2.decodeText(1660641505, ""));
                if (imm != null) {
                    // The keyboard is hidden before dismiss, while the input still belongs to an
                    // attached window.
                    imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                }
                dialog.dismiss();
                break;
            }

            case 14: {
                FeaturesFragment fragment = (FeaturesFragment) firstArg;
                SheetDialog dialog = (SheetDialog) secondArg;
                String toolId = (String) thirdArg;
                dialog.dismiss();
                ToolRegistry.click(fragment.getHostContext(), toolId);
                break;
            }

            case 15: {
                FeaturesFragment fragmentPrefs = (FeaturesFragment) firstArg;
                LoadItem loadItem = (LoadItem) secondArg;
                String toolId = (String) thirdArg;
                // The load item's key is cast to String and used for both the preferences key and
                // the bubble match.
                String bubbleKey = (String) loadItem.key;

                SharedPreferences featurePrefs = fragmentPrefs.featurePrefs;
                if (featurePrefs != null) {
                    // The click count is read under a decoded prefix joined to the bubble key and
                    // then incremented. UiTask2 writes the count on the fragment's worker, while
                    // the bubble in memory is updated at once. Without preferences the click is
                    // not counted, but the tool still opens.
                    int newClicks = featurePrefs.getInt(AppUtils2.decodeText(336963785, "").concat(bubbleKey), 0) + 1;
                    fragmentPrefs.worker.execute(new UiTask2(fragmentPrefs, bubbleKey, newClicks, 6));

                    BubbleView2 iconGridView = fragmentPrefs.iconGridView;
                    if (iconGridView != null) {
                        ArrayList bubbles = iconGridView.bubbles;
                        int size = bubbles.size();
                        for (int i = 0; i < size; i++) {
                            SpriteState bubble = (SpriteState) bubbles.get(i);
                            // Only the first bubble with a matching key is updated, because the
                            // loop breaks after it.
                            if (((String) bubble.shape.arrayStorage).equals(bubbleKey)) {
                                bubble.gravity = newClicks;
                                // 点击越多气泡越大，增量有上限
                                FeaturesFragment owner = iconGridView.fragment;
                                float density = owner.density;
                                // Growth is 1.3 dp per click, capped at 12 dp. At density 2.0,
                                // five clicks give min(24, 13) = 13 px, so the radius is 94 + 13 =
                                // 107 px. Ten clicks give min(24, 26) = 24 px, so the radius stops
                                // at 118 px.
                                float growth = Math.min(12.0F * density, 1.3F * density * newClicks);
                                bubble.radius = 47.0F * owner.density + growth;
                                bubble.skew = 0.8F;
                                break;
                            }
                        }
                    }
                }
                ToolRegistry.click(fragmentPrefs.getHostContext(), toolId);
                break;
            }

            case 16: {
                HhbActivity activity = (HhbActivity) firstArg;
                Slider slider = (Slider) secondArg;
                SheetDialog dialog = (SheetDialog) thirdArg;
                // The slider's float value is rounded to the nearest integer, so 7.5 becomes 8.
                // The result goes to both the activity field and the palette view before the sheet
                // closes.
                int size = activity.penSize = Math.round(slider.getValue());
                activity.paletteView.setPenRawSize(size);
                dialog.dismiss();
                break;
            }

            case 17: {
                MjpfActivity activity = (MjpfActivity) firstArg;
                String first = (String) secondArg;
                String second = (String) thirdArg;
                // Loading starts only when hasUpNetworkInterface returns false; otherwise the
                // click does nothing. NoticeTask receives the third argument before the second.
                if (!MjpfActivity.hasUpNetworkInterface()) {
                    AppUtils.showLoadingDialog(activity);
                    activity.executor.execute(new NoticeTask(activity, second, first, 0));
                }
                break;
            }

            case 18: {
                SelectionCallback callback = (SelectionCallback) firstArg;
                int[] selected = (int[]) secondArg;
                SheetDialog dialog = (SheetDialog) thirdArg;
                // selected is a one-element array, so a choice made elsewhere in the sheet is
                // visible here. Only index 0 is read, and the callback runs before the dismiss.
                callback.onSelected(selected[0]);
                dialog.dismiss();
                break;
            }

            case 19: {
                QqchjsActivity activity = (QqchjsActivity) firstArg;
                String label = (String) secondArg;
                String token = (String) thirdArg;
                UndoStack stack = activity.stack;

                // A pending result is cleared first, so new input starts from a refreshed display
                // with the buttons enabled again.
                if (activity.resultDirty) {
                    activity.resultDirty = false;
                    activity.refreshDisplay();
                    activity.setButtonsEnabled(true);
                }

                // 统计第一项中的逗号数量
                int commaCount;
                // Counts the commas in the first token; an empty list, or an empty or null first
                // token, gives 0. For example, "1,2" gives one comma.
                if (activity.tokens.size() <= 0) {
                    commaCount = 0;
                } else {
                    String first = activity.tokens.get(0);
                    commaCount = 0;
                    if (first != null && !first.isEmpty()) {
                        for (char c : first.toCharArray()) {
                            if (c == ',') {
                                commaCount++;
                            }
                        }
                    }
                }

                // With 15 or more commas a toast is shown, and nothing is pushed or appended.
                if (commaCount >= 15) {
                    ToastHelper.show(activity, AppUtils2.decodeText(852192340, ""));
                    break;
                }
                // An empty token is refused with one of two messages, chosen by whether the last
                // segment is a plain token. A null or empty last segment passes both checks.
                if (token.equals("")) {
                    String last = activity.lastSegment();
                    if (last != null && !last.isEmpty() && QqchjsActivity.isPlainToken(last)) {
                        ToastHelper.show(activity, AppUtils2.decodeText(1390844213, ""));
                        return;
                    }
                }
                if (token.equals("")) {
                    String last = activity.lastSegment();
                    if (last != null && !last.isEmpty() && !QqchjsActivity.isPlainToken(last)) {
                        ToastHelper.show(activity, AppUtils2.decodeText(455029955, ""));
                        return;
                    }
                }

                // 入栈当前状态，便于出错时回退
                TokenList snapshot = new TokenList(activity.tokens);
                int top = stack.top;
                int capacity = stack.capacity;
                // The array doubles once top reaches capacity - 1. With capacity 4 and top 3 it
                // grows to 8, and the push then writes index 4. An empty stack has top -1, which
                // is why the push increments top before writing.
                if (top >= capacity - 1) {
                    Object[] old = (Object[]) stack.items;
                    stack.items = new Object[capacity * 2];
                    System.arraycopy(old, 0, stack.items, 0, capacity);
                    stack.capacity *= 2;
                }
                ((Object[]) stack.items)[++stack.top] = snapshot;

                // The label goes to the visible input buffer and the token goes to the token list;
                // both are appended before collapseTokens runs.
                activity.inputBuffer.append("").append(label);
                activity.tokens.append(token);
                try {
                    activity.collapseTokens();
                } catch (Exception e) {
                    // 计算失败时回退到上一步
                    if (stack.top != -1) {
                        // On failure the snapshot is popped, its slot is set to null, and tokens
                        // is reset to the snapshot.
                        int last = stack.top;
                        Object[] items = (Object[]) stack.items;
                        Object previous = items[last];
                        stack.top = last - 1;
                        items[last] = null;
                        activity.tokens = (TokenList) previous;
                    }
                    ToastHelper.show(activity, AppUtils2.decodeText(1559142442, ""));
                    return;
                }
                // The display and toggle buttons refresh only on success, because the failure path
                // returns early.
                activity.refreshDisplay();
                activity.updateToggleButtons();
                break;
            }

            case 20: {
                Context context = (SmartEduActivity) firstArg;
                SheetDialog dialog = (SheetDialog) secondArg;
                BookEntry entry = (BookEntry) thirdArg;
                dialog.dismiss();
                // The sheet closes first. The reader then starts with the entry's content id and
                // title as extras under decoded keys.
                Intent intent = new Intent(context, SmartEduReaderActivity.class);
                intent.putExtra(AppUtils2.decodeText(580048300, ""), entry.contentId);
                intent.putExtra(AppUtils2.decodeText(1198240661, ""), entry.title);
                context.startActivity(intent);
                break;
            }

            case 21: {
                SmartEduActivity activity = (SmartEduActivity) firstArg;
                String category = (String) secondArg;
                LinkedHashSet set = (LinkedHashSet) thirdArg;
                // Tapping the subject that is already selected does nothing. Otherwise the chips
                // are redrawn from the set, the items are filtered, and the list scrolls to the
                // top so the new results start in view.
                if (!category.equals(activity.selectedSubject)) {
                    activity.selectedSubject = category;
                    activity.renderSubjectChips(set);
                    activity.filterItems();
                    activity.recyclerView.scrollToPosition(0);
                }
                break;
            }

            case 22: {
                HashMap map = (HashMap) firstArg;
                int[] index = (int[]) secondArg;
                Runnable[] runnables = (Runnable[]) thirdArg;
                // The entry at index[0] is overwritten before runnables[0] runs, so the runnable
                // sees the new value. Both arrays are one-element holders shared with the code
                // that built this listener.
                map.put(index[0], AppUtils2.decodeText(1155971899, ""));
                runnables[0].run();
                break;
            }

            case 23: {
                boolean[] currentLeader = (boolean[]) firstArg;
                TextView nextLeader = (TextView) secondArg;
                ItemInfo4 file = (ItemInfo4) thirdArg;

                // 切换显示状态
                boolean wasShown = currentLeader[0];
                currentLeader[0] = !wasShown;
                nextLeader.setText(!wasShown
                        ? AppUtils2.decodeText(40273938, "") + SmartEduPracticeActivity.stripMarkup(file.isbn)
                        : AppUtils2.decodeText(1115569476, ""));
                break;
            }

            case 24: {
                SmartEduPracticeActivity activity = (SmartEduPracticeActivity) firstArg;
                SheetDialog dialog = (SheetDialog) secondArg;
                ItemInfo4 item = (ItemInfo4) thirdArg;

                // 关闭弹窗
                dialog.dismiss();
                // The lesson is looked up by the item's subtitle, and a toast is shown if there is
                // no match.
                LabelledValue lesson = activity.subjectInfoMap.get(item.subtitle);
                if (lesson == null) {
                    Toast.makeText(activity, AppUtils2.decodeText(1773740553, ""), Toast.LENGTH_SHORT).show();
                } else {
                    // If questions for the lesson key are already cached, practice opens at once.
                    // Otherwise CardTask loads them, but only when both config values are
                    // non-empty.
                    List questions = (List) activity.itemIndex.get(lesson.key);
                    if (questions != null) {
                        activity.openPractice(item, questions);
                    } else {
                        String authToken = SmartEduPracticeActivity.getValidConfigUrl();
                        String authUser = SmartEduPracticeActivity.getConfigValue();
                        if (!TextUtils.isEmpty(authToken) && !TextUtils.isEmpty(authUser)) {
                            AppUtils.showLoadingDialog(activity);
                            activity.executor.execute(new CardTask(activity, authToken, authUser, lesson, item, 4));
                        } else {
                            Toast.makeText(activity, AppUtils2.decodeText(1636664177, ""), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            }

            case 25: {
                TxdqActivity activity = (TxdqActivity) firstArg;
                SheetDialog dialog = (SheetDialog) secondArg;
                String value = (String) thirdArg;
                // Same shape as case 9. Offline, the sheet stays open; online, it closes and
                // TaskRunner2 runs on the executor with 18 as its first argument.
                if (!NetworkUtil.isOffline()) {
                    dialog.dismiss();
                    AppUtils.showLoadingDialog(activity);
                    activity.executor.execute(new TaskRunner2(18, activity, value));
                }
                break;
            }

            case 26: {
                WzyybActivity activity2 = (WzyybActivity) firstArg;
                String url2 = (String) secondArg;
                MediaItem item = (MediaItem) thirdArg;

                // Builds the audio sheet in code, and only when online. A drag handle, title, seek
                // bar, time row and button row are stacked vertically inside padding of 24, 16, 24
                // and 24 dp.
                if (!NetworkUtil.isOffline()) {
                    String title = item.title;
                    String audioUrl = item.url;
                    SheetDialog playerDialog = new SheetDialog(activity2);
                    LinearLayout container = new LinearLayout(activity2);
                    container.setOrientation(LinearLayout.VERTICAL);
                    container.setPadding(activity2.dpToPx(24.0F), activity2.dpToPx(16.0F), activity2.dpToPx(24.0F),
                            activity2.dpToPx(24.0F));

                    // 拖拽指示条
                    View dragHandle = new View(activity2);
                    LinearLayout.LayoutParams dhParams = new LinearLayout.LayoutParams(
                            activity2.dpToPx(36.0F), activity2.dpToPx(4.0F));
                    dhParams.gravity = Gravity.CENTER_HORIZONTAL;
                    dhParams.bottomMargin = activity2.dpToPx(16.0F);
                    GradientDrawable dhBg = ViewUtils.createDragHandleBackground(dragHandle, dhParams);
                    dhBg.setCornerRadius(activity2.dpToPx(2.0F));
                    // 根据当前主题设置颜色
                    int currentNightMode = activity2.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                    boolean darkMode = currentNightMode == Configuration.UI_MODE_NIGHT_YES;
                    dhBg.setColor(darkMode ? 0x4DFFFFFF : 0x26000000); // 暗色: 0.3f / 亮色: 0.15f * 255
                    dragHandle.setBackground(dhBg);
                    container.addView(dragHandle);

                    // 标题
                    TextView titleView = new TextView(activity2);
                    titleView.setText(title);
                    // A theme attribute that does not resolve comes back null, and a fixed
                    // fallback color is used in its place; the same pattern repeats below.
                    Integer colorOnSurface = ThemeColors.resolveColor(activity2, R.attr.colorOnSurface);
                    titleView.setTextColor(colorOnSurface != null ? colorOnSurface : Color.BLACK);
                    titleView.setTextSize(18.0F);
                    titleView.setTypeface(Typeface.DEFAULT);
                    titleView.setMaxLines(2);
                    container.addView(titleView);

                    // 进度条
                    SeekBar seekBar = new SeekBar(activity2);
                    LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    seekParams.topMargin = activity2.dpToPx(24.0F);
                    seekParams.bottomMargin = activity2.dpToPx(12.0F);
                    seekBar.setLayoutParams(seekParams);
                    Integer colorPrimary = ThemeColors.resolveColor(activity2, R.attr.colorPrimary);
                    int primaryColor = colorPrimary != null ? colorPrimary : Color.BLUE;
                    Drawable progressDrawable = seekBar.getProgressDrawable();
                    PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                    // SRC_IN keeps each drawable's shape but replaces its color, so the track and
                    // the thumb are both tinted with the primary color.
                    progressDrawable.setColorFilter(primaryColor, mode);
                    seekBar.getThumb().setColorFilter(primaryColor, mode);
                    container.addView(seekBar);

                    // 时间行
                    LinearLayout timeLayout = new LinearLayout(activity2);
                    timeLayout.setOrientation(LinearLayout.HORIZONTAL);
                    TextView tvCurrent = new TextView(activity2);
                    // Both time labels start with the same decoded placeholder text.
                    tvCurrent.setText(AppUtils2.decodeText(1485277101, ""));
                    Integer colorOnSurfaceVariant = ThemeColors.resolveColor(activity2, R.attr.colorOnSurfaceVariant);
                    tvCurrent.setTextColor(colorOnSurfaceVariant != null ? colorOnSurfaceVariant : Color.GRAY);
                    tvCurrent.setTextSize(12.0F);

                    View spacer = new View(activity2);
                    // A zero-width spacer with weight 1 takes all the free width, which pushes the
                    // duration label to the right end.
                    spacer.setLayoutParams(new LinearLayout.LayoutParams(0, 1, 1.0F));

                    TextView tvDur = new TextView(activity2);
                    tvDur.setText(AppUtils2.decodeText(1485277101, ""));
                    Integer colorOnSurfaceVariant2 = ThemeColors.resolveColor(activity2, R.attr.colorOnSurfaceVariant);
                    tvDur.setTextColor(colorOnSurfaceVariant2 != null ? colorOnSurfaceVariant2 : Color.GRAY);
                    tvDur.setTextSize(12.0F);
                    timeLayout.addView(tvCurrent);
                    timeLayout.addView(spacer);
                    timeLayout.addView(tvDur);
                    LinearLayout.LayoutParams tlParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tlParams.bottomMargin = activity2.dpToPx(24.0F);
                    tlParams.leftMargin = activity2.dpToPx(12.0F);
                    tlParams.rightMargin = activity2.dpToPx(12.0F);
                    timeLayout.setLayoutParams(tlParams);
                    container.addView(timeLayout);

                    // 按钮行
                    LinearLayout btnLayout = new LinearLayout(activity2);
                    btnLayout.setOrientation(LinearLayout.HORIZONTAL);
                    btnLayout.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    btnLayout.setGravity(Gravity.END);

                    // 取消按钮
                    TextView btnCancel = new TextView(activity2);
                    btnCancel.setText(AppUtils2.decodeText(1513491045, ""));
                    btnCancel.setGravity(Gravity.CENTER);
                    Integer colorOnSurfaceCancel = ThemeColors.resolveColor(activity2, R.attr.colorOnSurface);
                    btnCancel.setTextColor(colorOnSurfaceCancel != null ? colorOnSurfaceCancel : Color.BLACK);
                    btnCancel.setTextSize(14.0F);
                    Typeface boldTypeface = Typeface.DEFAULT_BOLD;
                    btnCancel.setTypeface(boldTypeface);
                    GradientDrawable cancelBg = UiUtils.createPillBackground(btnCancel, activity2.dpToPx(24.0F),
                            activity2.dpToPx(12.0F), activity2.dpToPx(24.0F), activity2.dpToPx(12.0F));
                    cancelBg.setColor(darkMode ? 0x1AFFFFFF : 0x0D000000); // 暗色: 0.1f / 亮色: 0.05f * 255
                    cancelBg.setCornerRadius(activity2.dpToPx(24.0F));
                    btnCancel.setBackground(cancelBg);

                    // 主按钮
                    TextView btnPlay = new TextView(activity2);
                    btnPlay.setText(AppUtils2.decodeText(1513528517, ""));
                    btnPlay.setGravity(Gravity.CENTER);
                    Integer colorSurface = ThemeColors.resolveColor(activity2, R.attr.colorSurface);
                    // The play text uses the surface color on a pill filled with the primary
                    // color.
                    btnPlay.setTextColor(colorSurface != null ? colorSurface : Color.WHITE);
                    btnPlay.setTextSize(14.0F);
                    btnPlay.setTypeface(boldTypeface);
                    GradientDrawable btnPlayBg = UiUtils.createPillBackground(btnPlay, activity2.dpToPx(24.0F),
                            activity2.dpToPx(12.0F), activity2.dpToPx(24.0F), activity2.dpToPx(12.0F));
                    btnPlayBg.setColor(primaryColor);
                    btnPlayBg.setCornerRadius(activity2.dpToPx(24.0F));
                    btnPlay.setBackground(btnPlayBg);

                    // 添加间距
                    LinearLayout.LayoutParams btnPlayParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    btnPlayParams.leftMargin = activity2.dpToPx(12.0F);
                    btnPlay.setLayoutParams(btnPlayParams);

                    btnLayout.addView(btnCancel);
                    btnLayout.addView(btnPlay);
                    container.addView(btnLayout);

                    playerDialog.setContentView(container);

                    // 设置圆角背景
                    GradientDrawable dialogBg = new GradientDrawable();
                    Integer colorSurfaceDialog = ThemeColors.resolveColor(activity2, R.attr.colorSurface);
                    dialogBg.setColor(colorSurfaceDialog != null ? colorSurfaceDialog : Color.WHITE);
                    // Corner radii come in x/y pairs in the order top-left, top-right,
                    // bottom-right, bottom-left, so only the two top corners are rounded, at 24
                    // dp.
                    dialogBg.setCornerRadii(new float[]{
                            activity2.dpToPx(24.0F), activity2.dpToPx(24.0F),
                            activity2.dpToPx(24.0F), activity2.dpToPx(24.0F),
                            0.0F, 0.0F, 0.0F, 0.0F
                    });
                    // The rounded background is applied through the show listener when the sheet
                    // appears.
                    playerDialog.setOnShowListener(new BackgroundShowListener(1, dialogBg));

                    MediaPlayer mediaPlayer = new MediaPlayer();
                    // isDragging is a one-element array shared by the seek listener and the
                    // progress updater, so both read the same drag state for the seek bar.
                    boolean[] isDragging = {false};
                    ProgressUpdater progressUpdater = new ProgressUpdater(activity2, playerDialog, mediaPlayer,
                            isDragging, seekBar, tvCurrent);
                    seekBar.setOnSeekBarChangeListener(new MediaSeekListener(tvCurrent, isDragging, mediaPlayer));

                    btnCancel.setOnClickListener(new DialogDismissAction(playerDialog, 6));
                    // The play button uses the other dispatcher class, with the title, the URL
                    // passed in and the item's audio URL.
                    btnPlay.setOnClickListener(new ClickDispatcher(activity2, playerDialog, title, url2, audioUrl, 7));
                    // The dismiss listener holds the media player, so it is reached whichever way
                    // the sheet closes.
                    playerDialog.setOnDismissListener(new DismissListener(4, mediaPlayer));

                    try {
                        // If any call here throws, the remaining listeners are not attached and a
                        // toast is shown, but the sheet is still shown afterwards.
                        mediaPlayer.setDataSource(audioUrl);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new VoicePreparedListener(activity2, seekBar, tvDur, progressUpdater));
                        mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(seekBar, tvCurrent));
                        mediaPlayer.setOnErrorListener(new PlaybackErrorHandler(1, activity2, playerDialog));
                    } catch (Exception e) {
                        Toast.makeText(activity2, AppUtils2.decodeText(897318834, ""), Toast.LENGTH_SHORT).show();
                    }
                    playerDialog.show();
                }
                break;
            }

            case 27: {
                Ysxq activity = (Ysxq) firstArg;
                SheetDialog dialog = (SheetDialog) secondArg;
                CacheEntry app = (CacheEntry) thirdArg;
                dialog.dismiss();

                String title = activity.videoTitle;
                String episodeUrl = "";
                int index = activity.currentEpisode;
                // The current episode is used only when its index is within the list. Otherwise
                // the title stays the bare video title and the play URL is left empty.
                if (index >= 0 && index < activity.episodes.size()) {
                    EpisodeBean bean = (EpisodeBean) activity.episodes.get(activity.currentEpisode);
                    ResolvedUrl resolved = (ResolvedUrl) activity.resolvedUrls.get(bean.getPlayUrl());
                    // A resolved URL cached under the episode's play URL is preferred; with no
                    // cache entry the raw play URL is used.
                    String url = resolved != null ? resolved.url : bean.getPlayUrl();
                    StringBuilder builder = new StringBuilder().append(activity.videoTitle);
                    String suffix = "";
                    // For a video with more than one episode, a decoded separator and the episode
                    // name are appended to the title.
                    if (!activity.singleEpisode) {
                        suffix = AppUtils2.decodeText(1513939876, "") + bean.getName();
                    }
                    title = builder.append(suffix).toString();
                    episodeUrl = url;
                }
                // An empty episode URL, whether from an out-of-range index or an empty resolved
                // URL, switches to the activity's fallback URL.
                String playUrl = TextUtils.isEmpty(episodeUrl) ? activity.fallbackUrl : episodeUrl;
                Toast.makeText(activity,
                        ViewUtils.buildMessage(new StringBuilder().append(AppUtils2.decodeText(1746853655, "")),
                                app.text, "", 580632617), Toast.LENGTH_SHORT).show();
                // The launch runs on the shared io executor with the chosen app's link, after a
                // toast built from the app's text.
                BackgroundExecutors.io.execute(new LaunchTask(activity, playUrl, title, app.link, 7));
                break;
            }

            case 28: {
                YsxwActivity activity = (YsxwActivity) firstArg;
                SheetDialog dialog = (SheetDialog) secondArg;
                ItemInfo note = (ItemInfo) thirdArg;
                // Offline, the sheet stays open. Online, it closes, and only a note with a
                // non-empty URL starts loading, posted on the activity handler with a 600 ms
                // delay.
                if (!NetworkUtil.isOffline()) {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(note.url)) {
                        AppUtils.showLoadingDialog(activity);
                        activity.handler.postDelayed(new TaskDispatcher(14, activity, note), 600L);
                    }
                }
                break;
            }

            default: {
                ZgjmActivity activity = (ZgjmActivity) firstArg;
                String first = (String) secondArg;
                String second = (String) thirdArg;
                // Loading runs only when isVpnActive returns false. As in case 17, the task
                // receives the third argument before the second.
                if (!ZgjmActivity.isVpnActive()) {
                    AppUtils.showLoadingDialog(activity);
                    activity.executor.execute(new ContentLoaderTask(activity, second, first, 0));
                }
                break;
            }
        }
    }
}
