package app.core;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.security.BNatives;

import com.garbetro.android.ChatRoomActivity;
import com.garbetro.android.MineFragment;
import com.garbetro.android.R;
import com.garbetro.android.tools.AlytbkActivity;
import com.garbetro.android.tools.CpdqActivity;
import com.garbetro.android.tools.ListUpdateRunnable;
import com.garbetro.android.tools.SkmshyActivity;
import com.garbetro.android.tools.SmartEduReaderActivity;
import com.garbetro.android.tools.SpeakerCleanActivity;
import com.garbetro.android.tools.TplywzActivity;
import com.garbetro.android.tools.TppjActivity;
import com.garbetro.android.tools.TpysActivity;
import com.garbetro.android.tools.WifiActivity;
import com.garbetro.android.tools.YctzzActivity;
import com.garbetro.android.tools.YxtpActivity;
import com.garbetro.android.tools.ZyjcActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.CheckableImageButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MultiCallback implements ListenerSet.IterationFinishedEvent, TextInputListener, ActivityResultCallback, ChipSelectionListener, ViewStateListener, OnApplyWindowInsetsListener, CancelHandler, Consumer, ValueListener, UpdateListener, CheckRunner, SessionController, WindowInsetsListener, ApiCallback, ResponseCallback, MenuCallback2 {
    public final int type;
    public final Object target;
    public boolean busy;

    public MultiCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onInput(String str) {
        SmartEduReaderActivity activity = (SmartEduReaderActivity) target;
        int defaultValue = SmartEduReaderActivity.defaultValue;
        activity.getClass();
        String trim;
        if (str != null) {
            trim = str.trim();
        } else {
            trim = "";
        }
        if (!trim.matches(AppUtils2.decodeText(1600876072, ""))) {
            Toast.makeText(activity, AppUtils2.decodeText(1943869588, ""), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            int page = Integer.parseInt(trim);
            if (page >= 1 && page <= activity.pageCount) {
                int index = page - 1;
                activity.currentPage = index;
                activity.layoutManager.ooO0(index, 0);
                activity.pageIndicator.setText(page + AppUtils2.decodeText(1513939942, "") + activity.pageCount);
                activity.savePosition(index);
                return;
            }
            Toast.makeText(activity,
                    AppUtils2.decodeText(93761838, "") + activity.pageCount
                    + AppUtils2.decodeText(300143600, ""), Toast.LENGTH_SHORT).show();
            return;
        } catch (Exception e) {
            Toast.makeText(activity, AppUtils2.decodeText(1590439493, ""), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void onSelectionChanged(ArrayList arrayList) {
        SpeakerCleanActivity activity = (SpeakerCleanActivity) target;
        int i = SpeakerCleanActivity.STATE_IDLE;
        if (arrayList.isEmpty()) {
            return;
        }
        int intValue = (Integer) arrayList.get(0);
        if (intValue == R.id.chip_drain) {
            activity.minPulse = 165.0f;
            activity.maxPulse = 220.0f;
            activity.pulseSlider.setValue(6.0f);
        } else if (intValue == R.id.chip_dust) {
            activity.minPulse = 135.0f;
            activity.maxPulse = 195.0f;
            activity.pulseSlider.setValue(9.0f);
        } else if (intValue == R.id.chip_gentle) {
            activity.minPulse = 180.0f;
            activity.maxPulse = 260.0f;
            activity.pulseSlider.setValue(0.0f);
        }
        if (activity.running) {
            activity.stopClean(false);
            activity.startClean();
            return;
        }
        activity.refreshLabels();
    }

    @Override
    public void onActivityResult(Object result) {
        int kind = type;
        Object owner = target;
        switch (kind) {
            case 2:
                {
                    SkmshyActivity activity = (SkmshyActivity) owner;
                    Uri uri = (Uri) result;
                    int mode = SkmshyActivity.DEFAULT_MODE;
                    if (uri != null) {
                        AppUtils.showLoadingDialog(activity);
                        activity.executor.execute(new TaskRunner2(7, activity, uri));
                    }
                    return;
                }
            case 11:
                {
                    TplywzActivity activity = (TplywzActivity) owner;
                    Uri uri = (Uri) result;
                    if (uri != null) {
                        activity.sourceUri = uri;
                        AppUtils.showLoadingDialog(activity);
                        activity.executor.execute(new ActivityTask5(activity, 4));
                    } else {
                        int mode = TplywzActivity.DEFAULT_MODE;
                    }
                    return;
                }
            case 12:
                {
                    TppjActivity activity = (TppjActivity) owner;
                    List list = (List) result;
                    ArrayList images = activity.images;
                    if (list != null && !list.isEmpty()) {
                        images.clear();
                        images.addAll(list);
                        activity.emptyView.setVisibility(8);
                        activity.previewCard.setCardBackgroundColor(0);
                        activity.refreshPreview(false);
                    }
                    return;
                }
            case 13:
                {
                    TpysActivity activity = (TpysActivity) owner;
                    Uri uri = (Uri) result;
                    if (uri != null) {
                        activity.selectedUri = uri;
                        AppUtils.showLoadingDialog(activity);
                        activity.executor.execute(new TaskRunner2(17, activity, uri));
                    } else {
                        int mode = TpysActivity.DEFAULT_MODE;
                    }
                    return;
                }
            case 14:
                {
                    WifiActivity activity = (WifiActivity) owner;
                    Uri uri = (Uri) result;
                    int mode = WifiActivity.DEFAULT_MODE;
                    if (uri != null) {
                        AppUtils.showLoadingDialog(activity);
                        activity.executor.execute(new TaskDispatcher(0, activity, uri));
                    }
                    return;
                }
            case 15:
                {
                    YctzzActivity activity = (YctzzActivity) owner;
                    ActivityResult resultData = (ActivityResult) result;
                    int mode = YctzzActivity.DEFAULT_MODE;
                    if (resultData.getResultCode() == -1) {
                        Intent intent = resultData.getData();
                        if (intent != null) {
                            Uri data = intent.getData();
                            if (data != null) {
                                int selectedMode = activity.selectedMode;
                                AppUtils.showLoadingDialog(activity);
                                activity.executor.execute(new UiTask2(activity, data, selectedMode, 17));
                            }
                        }
                    }
                    return;
                }
            case 16:
                {
                    YxtpActivity activity = (YxtpActivity) owner;
                    ActivityResult resultData = (ActivityResult) result;
                    int mode = YxtpActivity.DEFAULT_MODE;
                    if (resultData.getResultCode() == -1) {
                        Intent intent = resultData.getData();
                        if (intent != null) {
                            Uri data = intent.getData();
                            if (data != null) {
                                AppUtils.showLoadingDialog(activity);
                                new Thread(new TaskDispatcher(18, activity, data)).start();
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    ZyjcActivity activity = (ZyjcActivity) owner;
                    Boolean granted = (Boolean) result;
                    int mode = ZyjcActivity.DEFAULT_MODE;
                    if (granted) {
                        activity.startRecording();
                    } else {
                        activity.noiseLevelView.setText(AppUtils2.decodeText(465853143,
                                ""));
                        AlertBuilder builder = new AlertBuilder(activity, 0).setTitle(AppUtils2.decodeText(165270338, ""));
                        String message = AppUtils2.decodeText(424302674,
                                "");
                        builder.params.message = message;
                        builder.setPositiveButton(AppUtils2.decodeText(1952148880, ""), null);
                        builder.show();
                    }
                    return;
                }
        }
    }

    @Override
    public void onStateChanged() {
        StartIconContainer container = (StartIconContainer) target;
        CheckableImageButton button = container.startIconView;
        UiCompat.setTooltipCompat(button, container.longClickListener, button.getContentDescription());
    }

    @Override
    public void accept(Object obj) {
        switch (type) {
            case 7:
                SubtitleExtractor.Oo0O((SubtitleExtractor) target, (CuesWithTiming) obj);
                return;
            default:
                ((CuesSink) target).onCues((CuesWithTiming) obj);
                return;
        }
    }

    @Override
    public void invoke(Object obj, FlagSet flagSet) {
        SimpleBasePlayer.oo0O((SimpleBasePlayer) target, (Player.Listener) obj, flagSet);
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insetsState) {
        ContentOverlay overlay = (ContentOverlay) target;
        ArrayList arrayList = overlay.pendingViews;
        InsetsCompat insetsCompat = insetsState.impl;
        Insets2 current = Insets2.max(insetsCompat.getInsets(519), insetsCompat.getInsets(64));
        Insets2 stable = Insets2.max(insetsCompat.getInsetsIgnoringVisibility(519), insetsCompat.getInsetsIgnoringVisibility(64));
        if (!current.equals(overlay.currentState) || !stable.equals(overlay.previousState)) {
            overlay.currentState = current;
            overlay.previousState = stable;
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                ArrayList callbacks = ((InsetsCallbackGroup) arrayList.get(size)).callbacks;
                int last = callbacks.size() - 1;
                if (last >= 0) {
                    throw ThrowHelper.elementError(last, callbacks);
                }
            }
        }
        return insetsState;
    }

    @Override
    public void onCancel() {
        FragmentOperation fragmentOperation = (FragmentOperation) target;
        Preconditions2.checkNotNull("", fragmentOperation);
        fragmentOperation.finish();
    }

    @Override
    public LoadState run() {
        switch (type) {
            case 18:
                {
                    EnvironmentChecker checker = (IntegrityChecker) target;
                    checker.getClass();
                    RandomSource random = RandomIds.lock;
                    byte first = ArrayUtil.toByte(random.nextRandomBytes());
                    byte second = ArrayUtil.toByte(random.nextRandomBytes());
                    byte[] bytes = BNatives.Oo0O.s(first, second);
                    byte[] nameBytes = {};
                    IntegrityChecker.transformBytes(nameBytes,
                            new byte[]{});
                    Charset charset = StandardCharsets.UTF_8;
                    int[] results = checker.scan(bytes, first, second, new String(nameBytes, charset).intern());
                    boolean found;
                    if (results != null && results.length > 0) {
                        checker.reportFindings(results);
                        found = true;
                    } else {
                        found = false;
                    }
                    return new LoadState(true, true, !found);
                }
            default:
                {
                    EnvironmentChecker checker = (FrameworkChecker) target;
                    checker.getClass();
                    boolean passed = false;
                    try {
                        byte[] classBytes = {};
                        FrameworkChecker.transformBytes(classBytes,
                                new byte[]{});
                        Charset charset = StandardCharsets.UTF_8;
                        Class<?> clazz = Class.forName(new String(classBytes, charset).intern());
                        byte[] methodBytes = {};
                        FrameworkChecker.transformBytes(methodBytes,
                                new byte[]{});
                        clazz.getMethod(new String(methodBytes, charset).intern(), null).invoke(null, null);
                        byte[] keyBytes = {};
                        FrameworkChecker.transformBytes(keyBytes,
                                new byte[]{});
                        String key = new String(keyBytes, charset).intern();
                        byte[] valueBytes = {};
                        FrameworkChecker.transformBytes(valueBytes, new byte[]{});
                        checker.report(key, new String(valueBytes, charset).intern());
                        passed = true;
                    } catch (Throwable e) {}
                    return new LoadState(!passed, true, true);
                }
        }
    }

    public synchronized void runOrPost(yr1 resource, boolean forcePost) {
        if (this.busy || forcePost) {
            ((Handler) target).obtainMessage(1, resource).sendToTarget();
        } else {
            this.busy = true;
            resource.Oo0O();
            this.busy = false;
        }
    }
    @Override
    public void stop() {
        switch (type) {
            case 0:
                Activity activity = (AlytbkActivity) target;
                boolean z = busy;
                activity.runOnUiThread(new FetchTask3(0, this, z));
                return;
            default:
                CpdqActivity cpdqActivity = (CpdqActivity) target;
                cpdqActivity.mainHandler.post(new RefreshFinishTask(this, 2));
        }
    }

    @Override
    public void onMessagesLoaded(JSONObject jSONObject) {
        boolean z;
        ChatRoomActivity chatRoomActivity = (ChatRoomActivity) target;
        ArrayList arrayList = chatRoomActivity.messages;
        chatRoomActivity.isLoading = false;
        if (this.busy) {
            chatRoomActivity.loadFailed = true;
            AppUtils.dismissLoadingDialog();
        }
        if (chatRoomActivity.isFinishing() || chatRoomActivity.isDestroyed()) {
            return;
        }
        JSONObject optJSONObject = jSONObject.optJSONObject(AppUtils2.decodeText(1511158205, ""));
        if (optJSONObject != null) {
            if (chatRoomActivity.roomId == 0 && optJSONObject.optInt(AppUtils2.decodeText(1684048137, ""), 1) == 0) {
                Toast.makeText(chatRoomActivity, AppUtils2.decodeText(408574078, ""), 0).show();
                chatRoomActivity.finish();
                return;
            }
            chatRoomActivity.accessLevel = optJSONObject.optInt(AppUtils2.decodeText(63785278, ""), chatRoomActivity.accessLevel);
            if (optJSONObject.optInt(AppUtils2.decodeText(951937880, ""), 0) == 1) {
                z = true;
            } else {
                z = false;
            }
            chatRoomActivity.restricted = z;
            chatRoomActivity.updateInputState();
            JSONArray optJSONArray2 = optJSONObject.optJSONArray(AppUtils2.decodeText(1734598533, ""));
            if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                int i = 0;
                while (i < optJSONArray2.length()) {
                    ChatRoomActivity.removeMessageById(chatRoomActivity, optJSONArray2.optInt(i, -1));
                    i++;
                }
            }
            JSONArray optJSONArray3 = optJSONObject.optJSONArray(AppUtils2.decodeText(1510878857, ""));
            if (optJSONArray3 != null && optJSONArray3.length() > 0) {
                int size = arrayList.size();
                for (int i = 0; i < optJSONArray3.length(); i++) {
                    JSONObject jSONObject2 = optJSONArray3.optJSONObject(i);
                    if (jSONObject2 != null) {
                        int optInt = jSONObject2.optInt(AppUtils2.decodeText(1513919244, ""));
                        if (optInt > chatRoomActivity.lastMessageId) {
                            chatRoomActivity.lastMessageId = optInt;
                        }
                        if (optInt <= 0 || chatRoomActivity.hiddenMessageIds.add(optInt)) {
                            String optString = jSONObject2.optString(AppUtils2.decodeText(1877530676, ""), "");
                            if (TextUtils.isEmpty(optString)) {
                                optString = jSONObject2.optString(AppUtils2.decodeText(1776528450, ""), "");
                            }
                            arrayList.add(new ChatMessage(optInt, jSONObject2.optInt(AppUtils2.decodeText(1540862322, "")), optString, jSONObject2.optInt(AppUtils2.decodeText(1774040879, ""), 0), jSONObject2.optInt(AppUtils2.decodeText(1776133719, ""), 0), jSONObject2.optBoolean(AppUtils2.decodeText(639679318, ""), false), jSONObject2.optString(AppUtils2.decodeText(1653320302, ""), ""), jSONObject2.optLong(AppUtils2.decodeText(194983677, ""), 0L)));
                        }
                    }
                }
                int size2 = arrayList.size() - size;
                if (size2 > 0) {
                    chatRoomActivity.openedAtMillis = System.currentTimeMillis();
                    chatRoomActivity.adapter.notifyItemRangeInserted(size, size2);
                    chatRoomActivity.recyclerView.oO0o0(arrayList.size() - 1);
                    if (this.busy) {
                        chatRoomActivity.recyclerView.postDelayed(new TaskRunnable3(7, this), 120L);
                    } else {
                        ChatRoomActivity.expandAppBar(chatRoomActivity);
                    }
                }
            }
        }
        if (this.busy) {
            chatRoomActivity.fadeInList();
        }
    }

    @Override
    public void attach(HttpResponse2 response) {
        switch (type) {
            case 0:
                String string = "";
                ResponseBody responseBody = response.body;
                if (responseBody != null) {
                    string = responseBody.string();
                }
                Activity activity = (AlytbkActivity) target;
                boolean z = busy;
                activity.runOnUiThread(new ListUpdateRunnable(this, z, response, string));
                return;
            default:
                Handler handler = ((CpdqActivity) target).mainHandler;
                if (response.isSuccessful()) {
                    ResponseBody responseBody2 = response.body;
                    if (responseBody2 != null) {
                        String string2 = responseBody2.string();
                        try {
                            JSONObject jSONObject = new JSONObject(string2);
                            JSONArray jSONArray = null;
                            if (jSONObject.has(AppUtils2.decodeText(1511158205, ""))) {
                                Object obj = jSONObject.get(AppUtils2.decodeText(1511158205, ""));
                                if (obj instanceof JSONArray) {
                                    jSONArray = (JSONArray) obj;
                                } else if ((obj instanceof JSONObject) && ((JSONObject) obj).has(AppUtils2.decodeText(1510878857, ""))) {
                                    jSONArray = ((JSONObject) obj).getJSONArray(AppUtils2.decodeText(1510878857, ""));
                                }
                            }
                            ArrayList arrayList = new ArrayList();
                            if (jSONArray != null) {
                                for (int i = 0; i < jSONArray.length(); i++) {
                                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                                    HashMap hashMap = new HashMap();
                                    hashMap.put(AppUtils2.decodeText(1513919244, ""), jSONObject2.optString(AppUtils2.decodeText(1513919244, "")));
                                    hashMap.put(AppUtils2.decodeText(1554562127, ""), jSONObject2.optString(AppUtils2.decodeText(1554562127, ""), jSONObject2.optString(AppUtils2.decodeText(1510991004, ""), AppUtils2.decodeText(1787525383, ""))));
                                    String optString2 = jSONObject2.optString(AppUtils2.decodeText(1165058211, ""));
                                    if (TextUtils.isEmpty(optString2)) {
                                        optString2 = jSONObject2.optString(AppUtils2.decodeText(1855909797, ""));
                                    }
                                    if (TextUtils.isEmpty(optString2)) {
                                        optString2 = jSONObject2.optString(AppUtils2.decodeText(1510865593, ""));
                                    }
                                    String decodeText = AppUtils2.decodeText(1511153798, "");
                                    if (TextUtils.isEmpty(optString2)) {
                                        optString2 = AppUtils2.decodeText(1780104574, "");
                                    }
                                    hashMap.put(decodeText, optString2);
                                    String optString3 = jSONObject2.optString(AppUtils2.decodeText(1253494309, ""));
                                    if (TextUtils.isEmpty(optString3)) {
                                        optString3 = jSONObject2.optString(AppUtils2.decodeText(1513959325, ""));
                                    }
                                    if (TextUtils.isEmpty(optString3)) {
                                        optString3 = jSONObject2.optString(AppUtils2.decodeText(1604046240, ""));
                                    }
                                    hashMap.put(AppUtils2.decodeText(1513959325, ""), optString3);
                                    arrayList.add(hashMap);
                                }
                            }
                            boolean z2 = busy;
                            handler.post(new BackgroundTask(5, this, arrayList, z2));
                            return;
                        } catch (Exception e) {
                            handler.post(new RefreshFinishTask(this, 0));
                            return;
                        }
                    }
                }
                handler.post(new RefreshFinishTask(this, 1));
        }
    }

    @Override
    public void onLoadFailed(String str) {
        ChatRoomActivity chatRoomActivity = (ChatRoomActivity) target;
        chatRoomActivity.isLoading = false;
        if (busy) {
            chatRoomActivity.loadFailed = true;
            AppUtils.dismissLoadingDialog();
            chatRoomActivity.fadeInList();
            Toast.makeText(chatRoomActivity, str, 0).show();
        }
        if (chatRoomActivity.roomId == 0 && AppUtils2.decodeText(408574078, "").equals(str)) {
            chatRoomActivity.finish();
        }
    }

    @Override
    public void onMenuClosed(x71 menuBuilder, boolean flag) {
        of2 toolbarActionBar = (of2) target;
        if (this.busy) {
            return;
        }
        this.busy = true;
        ActionMenuView actionMenuView = toolbarActionBar.oO0O.Oo0O.OoO0;
        if (actionMenuView != null) {
            s1 flyoutMenu = actionMenuView.Oo00o;
            if (flyoutMenu != null) {
                flyoutMenu.oO0o();
                ListPopupHelper listPopupHelper = flyoutMenu.Oo0O0;
                if ((listPopupHelper != null) && listPopupHelper.isShowing()) {
                    listPopupHelper.popup.dismiss();
                }
            }
        }
        toolbarActionBar.oO0o.onPanelClosed(108, menuBuilder);
        this.busy = false;
    }

    public boolean getBusy() {
        return busy;
    }

    /**
     * Returns whether the first {@code length} characters of {@code str} read right-to-left,
     * falling back to {@link #getBusy()} when there is no algorithm or no strong direction.
     */
    public boolean hasRtlPrefix(int length, CharSequence str) {
        if (str == null || length < 0 || str.length() - length < 0) {
            throw new IllegalArgumentException();
        }
        PlatformKind platformKind = (PlatformKind) target;
        if (platformKind == null) {
            return getBusy();
        }
        int result = 2;
        for (int i = 0; i < length && result == 2; i++) {
            byte dir = Character.getDirectionality(str.charAt(i));
            MultiCallback defaultHeuristic = TextDirections.defaultHeuristic;
            switch (dir) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    result = 1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    result = 0;
                    break;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    result = 1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    result = 0;
                    break;
                default:
                    result = 2;
                    break;
            }
        }
        if (result == 0) {
            return true;
        }
        if (result != 1) {
            return getBusy();
        }
        return false;
    }

    @Override
    public boolean onMenuOpened(x71 menu) {
        ((of2) target).oO0o.onMenuOpened(108, menu);
        return true;
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets, InsetsConfig config) {
        InsetsCompat impl = insets.impl;
        Insets2 barInsets = impl.getInsets(519);
        Insets2 gestureInsets = impl.getInsets(32);
        BottomSheetBehavior behavior = (BottomSheetBehavior) this.target;
        behavior.Oo0oO = barInsets.top;
        boolean isRtl = AppUtils.isRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        if (behavior.o00o) {
            behavior.Oo0Oo = insets.getBottom();
            paddingBottom = behavior.Oo0Oo + config.bottom;
        }

        if (behavior.oo0O) {
            paddingLeft = barInsets.left;
            paddingLeft += (isRtl ? config.end : config.start);
        }

        if (behavior.ooO0) {
            paddingRight = barInsets.right;
            paddingRight += (isRtl ? config.start : config.end);
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean needsUpdate = false;

        if (behavior.Oo00o && layoutParams.leftMargin != barInsets.left) {
            layoutParams.leftMargin = barInsets.left;
            needsUpdate = true;
        }

        if (behavior.Oo0O0 && layoutParams.rightMargin != barInsets.right) {
            layoutParams.rightMargin = barInsets.right;
            needsUpdate = true;
        }

        if (behavior.Oo0o0) {
            int topMargin = layoutParams.topMargin;
            int topInset = barInsets.top;
            if (topMargin != topInset) {
                layoutParams.topMargin = barInsets.top;
                needsUpdate = true;
            }
        }

        if (needsUpdate) {
            view.setLayoutParams(layoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);

        if (this.busy) {
            behavior.o0oO = gestureInsets.bottom;
        }

        if (behavior.o00o || this.busy) {
            behavior.OO00o();
        }

        return insets;
    }
    @Override
    public void onError(String str) {
        boolean z = busy;
        MineFragment mineFragment = (MineFragment) target;
        SmartRefreshLayout smartRefreshLayout = mineFragment.refreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        if (!MineFragment.handleLogin(mineFragment, str, z) && z && mineFragment.oO0o() != null) {
            Toast.makeText(mineFragment.oO0o(), StringJoin.decodeThenAppend("", 608816047, new StringBuilder(), str), 0).show();
        }
    }

    @Override
    public void onResponse(JSONObject jSONObject, String str) {
        MineFragment mineFragment = (MineFragment) target;
        SmartRefreshLayout smartRefreshLayout = mineFragment.refreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        mineFragment.updateUserInfo();
    }

    public MultiCallback(int n, Object obj, boolean busy) {
        type = n;
        target = obj;
        this.busy = busy;
    }

    public MultiCallback() {
        type = 5;
        target = new Handler(Looper.getMainLooper(), new MessageCallback(1));
    }

    public MultiCallback(PlatformKind platformKind, boolean busy) {
        this(6, platformKind);
        this.busy = busy;
    }
}
