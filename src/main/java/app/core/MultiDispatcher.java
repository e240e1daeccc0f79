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
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.CuesWithTimingSubtitle;

import com.garbetro.android.tools.CycxActivity;
import com.garbetro.android.tools.DkjsqActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Dispatches one of several unrelated library callback shapes based on the wrapper's id.
 */
public final class MultiDispatcher implements ValueMapper, InsetsListener, DebugViewProvider, ListenerSet.IterationFinishedEvent, Consumer, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, TrackSelector.InvalidationListener, TrackSelector.Factory {

    public final int kind;

    public MultiDispatcher(int kind) {
        this.kind = kind;
    }

    public static ColorSpace.Named srgbColorSpace() {
        return ColorSpace.Named.SRGB;
    }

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
                return CuesWithTimingSubtitle.Oo0O((CuesWithTiming) value);
            case 15:
                return ((TrackGroupArray) value).toBundle();
            case 16:
                return ((DefaultTrackSelector.SelectionOverride) value).toBundle();
            case 17:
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
        return new DefaultTrackSelector(context);
    }

    @Override
    public Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (kind) {
            case 8:
                return DefaultExtractorsFactory.Oo0o();
            default:
                return DefaultExtractorsFactory.OoO0();
        }
    }

    @Override
    public SurfaceView getDebugPreviewSurfaceView(int width, int height) {
        return DebugViewProvider.Oo0O(width, height);
    }

    @Override
    public void invoke(Object p, FlagSet p2) {
        DefaultAnalyticsCollector.o0O0o((AnalyticsListener) p, p2);
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        switch (kind) {
            case 12:
                DefaultPreloadManager.O00o();
                break;
            default:
                DownloadHelper.Oo0o();
                break;
        }
    }
}
