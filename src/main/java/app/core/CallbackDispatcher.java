/*
 * Routes many unrelated library and UI callbacks through one class. Each instance holds a mode
 * number and a target object, and whichever interface method is called casts the target to the
 * type that method expects. Several methods switch on mode to pick which activity or value the
 * target is. The mode and target given to the constructor must therefore match the callback the
 * instance is registered for, or a cast fails at run time. Some methods ignore mode and rely on
 * the target type alone, and a few do nothing.
 */
package app.core;

import androidx.activity.result.ActivityResult;
import android.content.ClipData;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.datasource.cache.CacheWriter;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.scheduler.RequirementsWatcher;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.exoplayer.source.BundledExtractorsAdapter;
import androidx.media3.exoplayer.source.preload.PreloadManagerListener;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.FlacStreamMetadata;

import com.garbetro.android.tools.BilliardsLineActivity;
import com.garbetro.android.tools.DspjxActivity;
import com.garbetro.android.tools.DzpActivity;
import com.garbetro.android.tools.ExpressQueryActivity;
import com.garbetro.android.tools.FycActivity;
import com.garbetro.android.tools.FzxActivity;
import com.garbetro.android.tools.HhbActivity;
import com.garbetro.android.tools.JggqtActivity;
import com.garbetro.android.tools.JsbsActivity;
import com.garbetro.android.tools.JsqActivity;
import com.garbetro.android.tools.LjqActivity;
import com.garbetro.android.tools.MbltpActivity;
import com.garbetro.android.tools.MinimapRadarActivity;
import com.garbetro.android.tools.MrywActivity;
import com.garbetro.android.tools.ShortVideoHubActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class CallbackDispatcher implements ListenerSet.Event, Event, Handler2, RequirementsWatcher.Listener, OnApplyWindowInsetsListener, ItemCallback2, IntCallback, CacheWriter.ProgressListener, ProgressiveMediaExtractor.Factory, TrackSelectionUtil.AdaptiveTrackSelectionFactory, ReorderingBufferQueue.OutputConsumer, Listener, OnRefreshListener {
    /**
     * Selects the branch in the methods that switch on it. A value not listed in a switch falls to
     * that switch's default branch, so an unlisted mode is treated as the default branch's target
     * type.
     */
    public final int mode;
    /**
     * Shared by every callback. Its expected class changes per method and per mode, for example a
     * StringBuilder for onItemDeleted and a SharedPreferences for onMenuItemClick.
     */
    public final Object target;

    public CallbackDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onItemDeleted(Item node, int depth) {
        // Only text, comment and CDATA nodes add their text, in the order the callbacks arrive.
        // Other node types and the depth argument are ignored, so the builder ends up holding the
        // joined character content.
        if (node instanceof TextNode) {
            ((StringBuilder) target).append(((TextNode) node).getText());
        } else if (node instanceof CommentNode) {
            ((StringBuilder) target).append(((CommentNode) node).getText());
        } else if (node instanceof CDataNode2) {
            ((StringBuilder) target).append(((CDataNode2) node).getText());
        }
    }

    @Override
    public void onValue(int value) {
        ((HhbActivity) target).penColor = value;
        ((HhbActivity) target).paletteView.setPenColor(value);
        // The colour is applied before the mode check. Picking a colour while not in pen mode both
        // stores it and switches the palette to pen mode; in pen mode only the colour changes.
        if (!((HhbActivity) target).isPenMode) {
            ((HhbActivity) target).paletteView.setMode(PenMode.PEN);
            ((HhbActivity) target).setPenMode(true);
        }
    }

    public boolean commitContent(MultiHandler inputContentInfo, int flags, Bundle opts) {
        // On API level 25 and up, when bit 1 of flags is set, the content info's target is
        // released first. Its data is then put into a new extras bundle under the
        // INPUT_CONTENT_INFO key, and the caller's bundle is copied rather than changed.
        if (Build.VERSION.SDK_INT >= 25 && (1 & flags) != 0) {
            try {
                ((ClipDataSource) inputContentInfo.target).release();
            } catch (Exception e) {
                // A failure here rejects the content before anything is handed to the view.
                return false;
            }
            Parcelable linkUri = (Parcelable) ((ClipDataSource) inputContentInfo.target).getData();
            Bundle bundle = opts == null ? new Bundle() : new Bundle(opts);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", linkUri);
            opts = bundle;
        }
        ClipDataSource inputContentInfo2 = (ClipDataSource) inputContentInfo.target;
        // The clip carries the description and the content URI; the HTML URI is attached
        // separately through setUri below.
        ClipData clip = new ClipData(inputContentInfo2.getDescription(), new ClipData.Item(inputContentInfo2.getContentUri()));
        ContentBuilder requestBuilder;
        // API level 31 and up uses ApiThirtyOneBuilder. Older levels fill a LegacyBuilder's fields
        // directly, and both use source value 2.
        if (Build.VERSION.SDK_INT >= 31) {
            requestBuilder = new ApiThirtyOneBuilder(clip, 2);
        } else {
            LegacyBuilder legacyBuilder = new LegacyBuilder();
            requestBuilder = legacyBuilder;
            legacyBuilder.clip = clip;
            legacyBuilder.source = 2;
        }
        requestBuilder.setUri(inputContentInfo2.getHtmlUri());
        requestBuilder.setExtras(opts);
        // Reports success only when performReceiveContent returns null, meaning nothing is left
        // over for the caller.
        return (ViewCompat.performReceiveContent((AppCompatEditText) target, requestBuilder.build()) == null);
    }

    public boolean onLongClick(View v) {
        // BottomSheetDragHandleView's private expandOrCollapseBottomSheetIfPossible(); the view registers its own
        return false;
    }

    @Override
    public void consume(long presentationTimeUs, ParsableByteArray seiBuffer) {
        // SeiReader's own queue output (CeaUtil.consume into its private outputs); the reader registers its own
    }

    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        // Ignores mode and target. Each call makes a fresh unseeded Random, so track choices
        // differ between selections and between runs.
        return new RandomTrackSelection(definition.group, definition.tracks, definition.type, new java.util.Random());
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // The target must be the ExtractorsFactory; the player id is not used.
        return new BundledExtractorsAdapter((ExtractorsFactory) target);
    }

    @Override
    public void invoke(Object listener) {
        // Mode 0 expects a MediaSource target and reports its media item as completed. Every other
        // mode expects a PreloadException target and reports it as an error to each listener.
        switch (mode) {
            case 0:
                ((PreloadManagerListener) listener).onCompleted(((MediaSource) target).getMediaItem());
                break;
            default:
                ((PreloadManagerListener) listener).onError((PreloadException) target);
                break;
        }
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsets) {
        // Each branch pads the view from insets of type 519 and returns the same insets object, so
        // nothing is consumed here.
        switch (mode) {
            case 6:
                DspjxActivity dspjxActivity = (DspjxActivity) target;
                Insets2 bars = windowInsets.impl.getInsets(519);
                view.setPadding(0, 0, 0, bars.bottom);
                // The download button's bottom margin is raised only when its layout params are
                // BehaviorLayoutParams. For example, a 48 px bottom bar plus 24 dp at density 3
                // (72 px) gives a 120 px margin.
                if (dspjxActivity.downloadFab.getLayoutParams() instanceof BehaviorLayoutParams) {
                    BehaviorLayoutParams lp = (BehaviorLayoutParams) dspjxActivity.downloadFab.getLayoutParams();
                    lp.bottomMargin = dspjxActivity.dpToPx(24.0f) + bars.bottom;
                    dspjxActivity.downloadFab.setLayoutParams(lp);
                }
                return windowInsets;
            case 7:
                DzpActivity dzpActivity = (DzpActivity) target;
                Insets2 bars2 = windowInsets.impl.getInsets(519);
                // Uses 12 dp on the sides, the top bar inset plus 12 dp on top, and a fixed 10 dp
                // at the bottom, so the bottom inset is not applied. Mode 17 and the default
                // branch follow the same pattern.
                view.setPadding(dzpActivity.dpToPxInt(12.0f), bars2.top + dzpActivity.dpToPxInt(12.0f), dzpActivity.dpToPxInt(12.0f), dzpActivity.dpToPxInt(10.0f));
                return windowInsets;
            case 9:
                ExpressQueryActivity expressQueryActivity = (ExpressQueryActivity) target;
                Insets2 bars3 = windowInsets.impl.getInsets(519);
                // Bottom padding is the bar inset plus 24 dp, with no side or top padding.
                view.setPadding(0, 0, 0, bars3.bottom + expressQueryActivity.dpToPx(24.0f));
                return windowInsets;
            case 17:
                JsqActivity jsqActivity = (JsqActivity) target;
                Insets2 bars4 = windowInsets.impl.getInsets(519);
                view.setPadding(jsqActivity.dpToPx(12.0f), bars4.top + jsqActivity.dpToPx(12.0f), jsqActivity.dpToPx(12.0f), jsqActivity.dpToPx(10.0f));
                return windowInsets;
            // Any mode not listed above lands here and requires a MrywActivity target.
            default:
                MrywActivity mrywActivity = (MrywActivity) target;
                Insets2 bars5 = windowInsets.impl.getInsets(519);
                view.setPadding(mrywActivity.dpToPx(12.0f), bars5.top + mrywActivity.dpToPx(12.0f), mrywActivity.dpToPx(12.0f), mrywActivity.dpToPx(10.0f));
                return windowInsets;
        }
    }

    public void onMenuItemClick(MenuItem item) {
        // The menu item id is used directly as the night mode value, so the menu's item ids must
        // be valid night mode values.
        int modeToApply = item.getItemId();
        ((SharedPreferences) target).edit().putInt(AppUtils2.decodeText(2055547982, ""), modeToApply).apply();
        // The choice is stored in preferences first and then applied.
        NightModeDelegate.setDefaultNightMode(modeToApply);
    }

    @Override
    public void onProgress(long contentLength, long bytesCached, long newBytesCached) {
        // ProgressiveDownloader's private onProgress; the downloader passes its own listener to CacheWriter
    }

    @Override
    public void onRefresh(RefreshLayout it) {
        // In a restricted environment the activity simply finishes. Otherwise a refresh first
        // makes sure a valid target URL exists.
        if (!ShortVideoHubActivity.isRestrictedEnv()) {
            if (!ShortVideoHubActivity.isValidUrl(((ShortVideoHubActivity) target).targetUrl)) {
                ((ShortVideoHubActivity) target).resolveTargetUrl();
                // If resolving still gives no valid URL, a fetch task with a fixed string and mode
                // 0 is posted to the main handler instead of loading. The busy flag is left
                // untouched in that case.
                if (!ShortVideoHubActivity.isValidUrl(((ShortVideoHubActivity) target).targetUrl)) {
                    ((ShortVideoHubActivity) target).mainHandler.post(new ActivityFetchTask((ShortVideoHubActivity) target, AppUtils2.decodeText(485859270, ""), 0));
                    return;
                }
            }
            // compareAndSet makes the start atomic: a refresh that arrives while a load is already
            // flagged returns without queuing a second one.
            if (!((ShortVideoHubActivity) target).isLoading.compareAndSet(false, true)) {
                return;
            }
            ((ShortVideoHubActivity) target).executor.execute(new ActivityFetchTask((ShortVideoHubActivity) target, ((ShortVideoHubActivity) target).targetUrl, 1));
            return;
        }
        ((ShortVideoHubActivity) target).finish();
    }

    @Override
    public void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int notMetRequirements) {
        // DownloadManager's private onRequirementsStateChanged; the manager registers its own listener
    }

    public long timeUsToTargetTime(long timeUs) {
        // Converts a seek time in microseconds to a FLAC sample number, the unit the binary search
        // compares against.
        return ((FlacStreamMetadata) target).getSampleNumber(timeUs);
    }

    public void onResult(Object object) {
        // The object's type depends on the mode: an ActivityResult for the projection, overlay and
        // picker screens, a Uri for mode 15, and a Boolean for the permission requests.
        switch (mode) {
            case 2:
                BilliardsLineActivity.onProjectionResult((BilliardsLineActivity) target, (ActivityResult) object);
                return;
            case 11:
                FycActivity fycActivity = (FycActivity) target;
                ActivityResult result = (ActivityResult) object;
                // The ActivityResult is not inspected; the outcome depends only on
                // Settings.canDrawOverlays at this moment.
                if (Settings.canDrawOverlays(fycActivity)) {
                    fycActivity.setOverlayEnabled(true);
                    return;
                } else {
                    fycActivity.motionCuesSwitch.setChecked(false);
                    FavoritesStore.postToMainThread(fycActivity, AppUtils2.decodeText(1096698305, ""));
                    return;
                }
            case 12:
                FzxActivity fzxActivity = (FzxActivity) target;
                ActivityResult result2 = (ActivityResult) object;
                if (Settings.canDrawOverlays(fzxActivity)) {
                    fzxActivity.setOverlayVisible(true);
                    fzxActivity.overlaySwitch.setChecked(true);
                    return;
                } else {
                    fzxActivity.overlaySwitch.setChecked(false);
                    Toast.makeText(fzxActivity, AppUtils2.decodeText(1844566280, ""), 0).show();
                    return;
                }
            case 15:
                JggqtActivity jggqtActivity = (JggqtActivity) target;
                Uri uri = (Uri) object;
                // A null Uri means nothing was picked, and the callback does nothing.
                if (uri != null) {
                    jggqtActivity.imageUri = uri;
                    AppUtils.showLoadingDialog(jggqtActivity);
                    jggqtActivity.executor.execute(new ActivityTask4(jggqtActivity, 0));
                    return;
                }
                return;
            case 16:
                JsbsActivity jsbsActivity = (JsbsActivity) target;
                Boolean granted = (Boolean) object;
                // Sensor checks run only after the permission is granted. A refusal updates the
                // status text and shows an alert whose single button has no click handler.
                if (granted.booleanValue()) {
                    jsbsActivity.checkSensors();
                    return;
                }
                jsbsActivity.statusText.setText(AppUtils2.decodeText(703642562, ""));
                AlertBuilder alertBuilder = new AlertBuilder(jsbsActivity, 0).setTitle(AppUtils2.decodeText(800721854, ""));
                alertBuilder.params.message = AppUtils2.decodeText(1942715756, "");
                alertBuilder.setPositiveButton(AppUtils2.decodeText(1952148880, ""), null);
                alertBuilder.show();
                return;
            case 18:
                LjqActivity ljqActivity = (LjqActivity) target;
                Boolean granted2 = (Boolean) object;
                if (granted2.booleanValue()) {
                    ljqActivity.startCamera();
                    return;
                } else {
                    Toast.makeText(ljqActivity, AppUtils2.decodeText(918994792, ""), 1).show();
                    return;
                }
            case 20:
                MbltpActivity mbltpActivity = (MbltpActivity) target;
                ActivityResult result3 = (ActivityResult) object;
                // -1 is Activity.RESULT_OK. A cancelled result, a missing data intent or a missing
                // data URI all end without any work.
                if (result3.getResultCode() == -1 && result3.getData() != null) {
                    Uri selectedUri = result3.getData().getData();
                    if (selectedUri != null) {
                        AppUtils.showLoadingDialog(mbltpActivity);
                        mbltpActivity.executor.execute(new MessageRunnable(17, mbltpActivity, selectedUri));
                        return;
                    }
                    return;
                }
                return;
            default:
                // Every mode not listed above is treated as a MinimapRadarActivity projection
                // result.
                MinimapRadarActivity.handleProjectionResult((MinimapRadarActivity) target, (ActivityResult) object);
                return;
        }
    }
}
