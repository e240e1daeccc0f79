/*
 * A single class serves as several unrelated media3 and window-inset callback types, with the kind
 * given at construction choosing the behaviour inside each method. accept fires a DRM keys event
 * on an EventDispatcher. apply converts cues, cue timings, track groups and selection overrides to
 * or from Bundles. onApplyWindowInsets pads only the bottom of a view, and the remaining interface
 * methods return library defaults or do nothing. The kind must match the argument types the
 * instance will receive, since each branch casts without checking.
 */
package app.core;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Insets;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;

import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.FlagSet;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.common.C;

import com.garbetro.android.tools.CycxActivity;
import com.garbetro.android.tools.DkjsqActivity;


/**
 * Dispatches one of several unrelated library callback shapes based on the wrapper's id.
 */
public final class MultiDispatcher implements ValueMapper, InsetsListener, DebugViewProvider, ListenerSet.IterationFinishedEvent, Consumer, TrackSelector.InvalidationListener, TrackSelector.Factory {

    /**
     * Selects the branch in every switch; a value not listed in a switch falls to that switch's
     * default branch.
     */
    public final int kind;

    public MultiDispatcher(int kind) {
        this.kind = kind;
    }

    public static ColorSpace.Named srgbColorSpace() {
        return ColorSpace.Named.SRGB;
    }

    /**
     * Static helpers that read or set Insets and ColorSpace values for callers.
     */
    public static int getLeftInset(Insets insets) {
        return insets.left;
    }

    public static ColorSpace.Named displayP3ColorSpace() {
        return ColorSpace.Named.DISPLAY_P3;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace value) {
        options.inPreferredColorSpace = value;
    }

    @Override
    public void accept(Object event) {
        switch (kind) {
            case 5:
                ((DrmSessionEventListener.EventDispatcher) event).drmKeysRemoved();
                break;
            case 6:
                ((DrmSessionEventListener.EventDispatcher) event).drmKeysLoaded();
                break;
            default:
                ((DrmSessionEventListener.EventDispatcher) event).drmKeysRestored();
                break;
        }
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 0:
                return ((Cue) value).toBinderBasedBundle();
            case 1:
                // An unset start time is reported as 0, so a C.TIME_UNSET start yields 0L and 1500
                // yields 1500L.
                return ((CuesWithTiming) value).startTimeUs == C.TIME_UNSET ? 0L : ((CuesWithTiming) value).startTimeUs;
            case 15:
                return ((TrackGroupArray) value).toBundle();
            case 16:
                return ((DefaultTrackSelector.SelectionOverride) value).toBundle();
            case 17:
                // Kind 17 and the default branch decode from a Bundle, the reverse of kinds 15 and
                // 16.
                return TrackGroupArray.fromBundle((Bundle) value);
            default:
                return DefaultTrackSelector.SelectionOverride.fromBundle((Bundle) value);
        }
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View v, WindowInsetsHolder insets) {
        switch (kind) {
            case 2: {
                int i = CycxActivity.defaultFlag;
                // Only the bottom of the combined insets for mask 519 is applied; the left, top
                // and right padding are set to 0.
                v.setPadding(0, 0, 0, insets.impl.getInsets(519).bottom);
                return insets;
            }
            default: {
                int j = DkjsqActivity.defaultFlag;
                v.setPadding(0, 0, 0, insets.impl.getInsets(519).bottom);
                return insets;
            }
        }
    }

    @Override
    public TrackSelector createTrackSelector(Context context) {
        // Builds a new DefaultTrackSelector on every call.
        return new DefaultTrackSelector(context);
    }

    @Override
    public SurfaceView getDebugPreviewSurfaceView(int width, int height) {
        // Delegates to DebugViewProvider.NONE, so no debug preview surface is provided.
        return DebugViewProvider.NONE.getDebugPreviewSurfaceView(width, height);
    }

    @Override
    public void invoke(Object p, FlagSet p2) {
        // the analytics collector's listeners need nothing once an iteration of events ends
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        // the preload manager (kind 12) and the download helper keep no state to invalidate
    }
}
