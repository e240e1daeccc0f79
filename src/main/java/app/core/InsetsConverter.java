/*
 * Acts as both a value mapper and a window insets listener, with one int mode choosing the
 * behaviour in each. In apply, modes 0 to 6 convert media3 format, track group and track override
 * objects to or from Bundles, and any other mode reads a Tracks.Group from a Bundle. In
 * onApplyWindowInsets, most modes pad only the bottom of the view. The shared static instances use
 * modes 8 to 12, which fall to the default branch of both switches.
 */
package app.core;

import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.source.TrackGroupArray;

import com.garbetro.android.video.play.AzPlayerView;

public final class InsetsConverter implements ObjectMapper, OnApplyWindowInsetsListener {
    public static final InsetsConverter FIRST_INSTANCE = new InsetsConverter(8);
    public static final InsetsConverter SECOND_INSTANCE = new InsetsConverter(9);
    public static final InsetsConverter THIRD_INSTANCE = new InsetsConverter(10);
    public static final InsetsConverter FOURTH_INSTANCE = new InsetsConverter(11);
    public static final InsetsConverter FIFTH_INSTANCE = new InsetsConverter(12);
    public final int mode;

    public InsetsConverter(int mode) {
        this.mode = mode;
    }

    /**
     * Returns the platform's consumed-insets constant; returning it from an insets listener stops
     * the insets from being dispatched further.
     */
    public static WindowInsets emptyInsets() {
        return WindowInsets.CONSUMED;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                return Format.fromBundle((Bundle) obj);
            case 1:
                // Mode 1 hands the group to TrackGroupArray.Oo0O and returns whatever it gives
                // back.
                return TrackGroupArray.Oo0O((TrackGroup) obj);
            case 2:
                return ((TrackGroup) obj).toBundle();
            case 3:
                return TrackGroup.fromBundle((Bundle) obj);
            case 4:
                return ((TrackSelectionOverride) obj).toBundle();
            case 5:
                return TrackSelectionOverride.fromBundle((Bundle) obj);
            case 6:
                return ((Tracks.Group) obj).toBundle();
            default:
                return Tracks.Group.fromBundle((Bundle) obj);
        }
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsets) {
        switch (this.mode) {
            case 13:
                view.setPadding(0, 0, 0, windowInsets.impl.getInsets(519).bottom);
                return windowInsets;
            case 19:
                view.setPadding(0, 0, 0, windowInsets.impl.getInsets(519).bottom);
                return windowInsets;
            case 20:
                // Mode 20 pads all four sides from insets of type 128 instead of padding only the
                // bottom.
                Insets2 insets = windowInsets.impl.getInsets(128);
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return windowInsets;
            case 21:
                view.setPadding(0, 0, 0, windowInsets.impl.getInsets(519).bottom);
                return windowInsets;
            case 22:
                view.setPadding(0, 0, 0, windowInsets.impl.getInsets(519).bottom);
                return windowInsets;
            case 23:
                view.setPadding(0, 0, 0, windowInsets.impl.getInsets(519).bottom);
                return windowInsets;
            case 24:
                view.setPadding(0, 0, 0, windowInsets.impl.getInsets(519).bottom);
                return windowInsets;
            case 25:
                // Mode 25 applies no padding. The top inset is forwarded only when the view is an
                // AzPlayerView, and other views are left alone.
                int top = windowInsets.impl.getInsets(519).top;
                if (view instanceof AzPlayerView) {
                    ((AzPlayerView) view).setTopInset(top);
                }
                return windowInsets;
            default:
                // Modes 13, 19, 21 to 24 and any unlisted mode all get the same bottom-only
                // padding.
                view.setPadding(0, 0, 0, windowInsets.impl.getInsets(519).bottom);
                return windowInsets;
        }
    }
}
