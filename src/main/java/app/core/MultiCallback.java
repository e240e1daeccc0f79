package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.security.BNatives;

import com.garbetro.android.R;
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
import com.google.android.material.internal.CheckableImageButton;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class MultiCallback implements ListenerSet.IterationFinishedEvent, TextInputListener, ResultCallback, ChipSelectionListener, ViewStateListener, OnApplyWindowInsetsListener, CancelHandler, Consumer, ValueListener, UpdateListener, CheckRunner {
    public final int type;
    public final Object target;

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
    public void onResult(Object result) {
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
                        activity.selectedUri = uri;
                        AppUtils.showLoadingDialog(activity);
                        activity.executor.execute(new ActivityRunnable(activity, 4));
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
                        activity.executor.execute(new UriRunnable(0, activity, uri));
                    }
                    return;
                }
            case 15:
                {
                    YctzzActivity activity = (YctzzActivity) owner;
                    ResultData resultData = (ResultData) result;
                    int mode = YctzzActivity.DEFAULT_MODE;
                    if (resultData.resultCode == -1) {
                        Intent intent = resultData.data;
                        if (intent != null) {
                            Uri data = intent.getData();
                            if (data != null) {
                                int selectedMode = activity.selectedMode;
                                AppUtils.showLoadingDialog(activity);
                                activity.executor.execute(new IndexedUriRunnable(activity, data, selectedMode, 17));
                            }
                        }
                    }
                    return;
                }
            case 16:
                {
                    YxtpActivity activity = (YxtpActivity) owner;
                    ResultData resultData = (ResultData) result;
                    int mode = YxtpActivity.DEFAULT_MODE;
                    if (resultData.resultCode == -1) {
                        Intent intent = resultData.data;
                        if (intent != null) {
                            Uri data = intent.getData();
                            if (data != null) {
                                AppUtils.showLoadingDialog(activity);
                                new Thread(new UriRunnable(18, activity, data)).start();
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
                        activity.startDetection();
                    } else {
                        activity.statusText.setText(AppUtils2.decodeText(465853143,
                                ""));
                        DialogBuilder builder = new DialogBuilder(activity, 0).setTitle(AppUtils2.decodeText(165270338, ""));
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
}
