/*
 * Puts several unrelated single-method callbacks in one class, with kind choosing the behaviour
 * where one method must act differently per use. apply builds an analytics collector from a clock,
 * converts a Label to or from a Bundle, or formats a Label as text. onApplyWindowInsets pads a
 * view for the bottom system-bar inset. The other overrides delegate to library defaults or shut
 * an executor down, and the static helpers read a single value or cast, with no state.
 */
package app.core;

import android.graphics.Insets;
import android.media.metrics.LogSessionId;
import android.net.http.HttpEngine;
import android.os.Bundle;
import android.view.View;

import androidx.media3.common.Format;
import androidx.media3.common.Label;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.extractor.metadata.id3.Id3Decoder;

import com.garbetro.android.tools.EwmscActivity;
import com.garbetro.android.tools.HandwritingActivity;
import com.garbetro.android.tools.HldjActivity;
import com.garbetro.android.tools.HycdActivity;
import com.garbetro.android.tools.IdPhotoActivity;
import com.garbetro.android.tools.JggqtActivity;
import com.garbetro.android.tools.JsongshActivity;
import com.garbetro.android.tools.JxwzActivity;
import com.garbetro.android.tools.JzzhActivity;
import com.garbetro.android.tools.KxywActivity;
import com.garbetro.android.tools.LedzmActivity;
import com.google.common.base.Function;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;


public final class MultiAdapter implements DrmSessionManager.DrmSessionReference, Function<Object, Object>, ViewVisitor, Id3Decoder.FramePredicate, OnApplyWindowInsetsListener, Consumer {
    /**
     * Set once per instance; only apply and onApplyWindowInsets branch on it.
     */
    public final int kind;

    public MultiAdapter(int kind) {
        this.kind = kind;
    }

    public static LogSessionId noSessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }

    /**
     * A plain cast: any object that is not an HttpEngine throws ClassCastException.
     */
    public static HttpEngine toHttpEngine(Object obj) {
        return (HttpEngine) obj;
    }

    /**
     * These helpers each return one edge of an android.graphics.Insets, in pixels.
     */
    public static int getBottomInset(Insets insets) {
        return insets.bottom;
    }

    public static int getRightInset(Insets insets) {
        return insets.right;
    }

    public static int getTopInset(Insets insets) {
        return insets.top;
    }

    @Override
    public final void release() {
        // Releases through the library's shared EMPTY reference, so this adapter holds no DRM
        // session of its own.
        DrmSessionManager.DrmSessionReference.EMPTY.release();
    }

    @Override
    public final String getFormattedValue(float f) {
        int i = JggqtActivity.DEFAULT_FLAGS;
        // The cast truncates toward zero, so 12.7 formats as "12x12" and -0.5 as "0x0".
        int size = (int) f;
        return size + "x" + size;
    }

    /**
     * Calls shutdown on the given executor, which lets already submitted tasks finish and rejects
     * new ones without waiting for them.
     */
    @Override
    public final void accept(Object obj) {
        ((ExecutorService) obj).shutdown();
    }

    @Override
    public final Object apply(Object obj) {
        // Kinds 8, 10 and 11 have their own mappings; every other kind formats a Label as
        // "language: value", for example "en: English", and any non-Label input then throws
        // ClassCastException.
        switch (this.kind) {
            case 8:
                return new DefaultAnalyticsCollector((Clock) obj);
            case 10:
                return Label.fromBundle((Bundle) obj);
            case 11:
                return ((Label) obj).toBundle();
            default:
                return ((Label) obj).language + ": " + ((Label) obj).value;
        }
    }

    @Override
    public final boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        // Delegates to media3's NO_FRAMES_PREDICATE, so the frame decision is the library's.
        return Id3Decoder.NO_FRAMES_PREDICATE.evaluate(i, i2, i3, i4, i5);
    }

    // Pads the view's bottom by the system bars inset (type mask 519)
    @Override
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsets) {
        // Every branch does the same work; in Java a default label in the middle of a switch does
        // not change matching, so 20 to 27 still reach their own cases.
        switch (this.kind) {
            case 7:
                int ewmsc = EwmscActivity.ZERO;
                // Left, top and right padding are forced to 0, replacing any earlier padding, and
                // the insets are returned to the caller unchanged.
                view.setPadding(0, 0, 0, windowInsets.impl.getInsets(519).bottom);
                return windowInsets;
            case 14:
                int handwriting = HandwritingActivity.ZERO_VALUE;
                view.setPadding(0, 0, 0, windowInsets.impl.getInsets(519).bottom);
                return windowInsets;
            case 15:
                int hldj = HldjActivity.ZERO_VALUE;
                view.setPadding(0, 0, 0, windowInsets.impl.getInsets(519).bottom);
                return windowInsets;
            default:
                int ledzm = LedzmActivity.NONE;
                view.setPadding(0, 0, 0, windowInsets.impl.getInsets(519).bottom);
                return windowInsets;
            case 20:
                int hycd = HycdActivity.defaultFlags;
                view.setPadding(0, 0, 0, windowInsets.impl.getInsets(519).bottom);
                return windowInsets;
            case 22:
                int idPhoto = IdPhotoActivity.DEFAULT_BG_COLOR;
                view.setPadding(0, 0, 0, windowInsets.impl.getInsets(519).bottom);
                return windowInsets;
            case 24:
                int jsongsh = JsongshActivity.DEFAULT_VALUE;
                view.setPadding(0, 0, 0, windowInsets.impl.getInsets(519).bottom);
                return windowInsets;
            case 25:
                int jxwz = JxwzActivity.placeholder;
                view.setPadding(0, 0, 0, windowInsets.impl.getInsets(519).bottom);
                return windowInsets;
            case 26:
                int jzzh = JzzhActivity.placeholder;
                view.setPadding(0, 0, 0, windowInsets.impl.getInsets(519).bottom);
                return windowInsets;
            case 27:
                HashMap charMap = KxywActivity.CHAR_MAP;
                view.setPadding(0, 0, 0, windowInsets.impl.getInsets(519).bottom);
                return windowInsets;
        }
    }
}
