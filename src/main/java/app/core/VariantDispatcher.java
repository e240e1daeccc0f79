/*
 * Implements several unrelated callback interfaces in one class, with the variant fixed at
 * construction choosing the behaviour inside each callback. A variant with no matching case takes
 * that method's default branch, and callbacks that ignore the variant act the same for every
 * instance. No state is kept between calls apart from the final variant field.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaParser;
import android.os.Bundle;
import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.ListenerSet;

import com.garbetro.android.tools.NxaaqActivity;
import com.garbetro.android.tools.QqQueryActivity;
import com.garbetro.android.tools.QqfcsjhActivity;
import com.garbetro.android.tools.RC4Activity;
import com.garbetro.android.tools.SbdActivity;
import com.garbetro.android.tools.ScxwzActivity;
import com.garbetro.android.tools.SjczhActivity;
import com.garbetro.android.tools.SjhsActivity;
import com.garbetro.android.tools.SpeakerCleanActivity;
import com.garbetro.android.tools.TpjsyActivity;
import com.garbetro.android.tools.TppjActivity;
import com.garbetro.android.tools.TpwzhActivity;
import com.garbetro.android.tools.TpysActivity;
import com.garbetro.android.video.play.Search;

public final class VariantDispatcher implements AnimatedViewUpdater, OnApplyWindowInsetsListener, BeginConfig, ListenerSet.Event, Marker2, ObjectMapper, ValueLabelFormatter {
    public final int variant;

    public VariantDispatcher(int i) {
        this.variant = i;
    }

    /**
     * Bitmap.Config.RGBA_F16 is available only from API level 26.
     */
    public static Bitmap.Config rgbaF16Config() {
        return Bitmap.Config.RGBA_F16;
    }

    /**
     * MediaParser.TrackData exists only from API level 30.
     */
    public static MediaFormat getMediaFormat(MediaParser.TrackData trackData) {
        return trackData.mediaFormat;
    }

    @Override // app.core.AnimatedViewUpdater
    public void applyAnimation(ValueAnimator valueAnimator, View view) {
        switch (this.variant) {
            case 0:
                // Variant 0 scales both axes by the animated value, and every other variant writes
                // it to alpha. Either way the animator must produce Float values, or the cast
                // fails.
                Float f = (Float) valueAnimator.getAnimatedValue();
                view.setScaleX(f.floatValue());
                view.setScaleY(f.floatValue());
                return;
            default:
                view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }

    @Override // app.core.ValueLabelFormatter
    public String format(float f) {
        // Both branches truncate toward zero, so 3.9 gives "3" and -1.5 gives "-1".
        switch (this.variant) {
            case 26:
                int i = TppjActivity.DEFAULT_VALUE;
                return String.valueOf((int) f);
            default:
                int i2 = TppjActivity.DEFAULT_VALUE;
                return String.valueOf((int) f);
        }
    }

    @Override // app.core.BeginConfig
    public Object apply(Object obj) {
        // Variant 23 rebuilds a Timeline.Window from the Bundle, and any other variant a
        // Timeline.Period. The argument must be a Bundle.
        switch (this.variant) {
            case 23:
                return Timeline.Window.fromBundle((Bundle) obj);
            default:
                return Timeline.Period.fromBundle((Bundle) obj);
        }
    }

    /**
     * Ignores the variant and notifies each listener passed in by the ListenerSet that the first
     * frame was rendered.
     */
    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        ((Player.Listener) obj).onRenderedFirstFrame();
    }

    /**
     * Replaces all padding with zeros except on one side. Variant 16 pads the top by the top inset
     * of type mask 519, and every other variant pads the bottom by that mask's bottom inset. The
     * insets are returned unchanged rather than consumed.
     */
    @Override // app.core.OnApplyWindowInsetsListener
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsetsHolder) {
        int i;
        switch (this.variant) {
            case 4:
                int i2 = NxaaqActivity.PLACEHOLDER;
                i = windowInsetsHolder.impl.getInsets(519).bottom;
                break;
            case 10:
                int i3 = QqQueryActivity.ZERO_CODE;
                i = windowInsetsHolder.impl.getInsets(519).bottom;
                break;
            case 11:
                int i4 = QqfcsjhActivity.ZERO_CODE;
                i = windowInsetsHolder.impl.getInsets(519).bottom;
                break;
            case 12:
                int i5 = RC4Activity.defaultValue;
                i = windowInsetsHolder.impl.getInsets(519).bottom;
                break;
            case 14:
                int i6 = SbdActivity.unsetValue;
                i = windowInsetsHolder.impl.getInsets(519).bottom;
                break;
            case 15:
                int i7 = ScxwzActivity.unsetValue;
                i = windowInsetsHolder.impl.getInsets(519).bottom;
                break;
            case 16:
                int i8 = Search.DEFAULT_FLAG;
                view.setPadding(0, windowInsetsHolder.impl.getInsets(519).top, 0, 0);
                return windowInsetsHolder;
            case 19:
                int i9 = SjczhActivity.DEFAULT_VALUE;
                i = windowInsetsHolder.impl.getInsets(519).bottom;
                break;
            case 20:
                int i10 = SjhsActivity.DEFAULT_FLAG;
                i = windowInsetsHolder.impl.getInsets(519).bottom;
                break;
            case 21:
                int i11 = SpeakerCleanActivity.STATE_IDLE;
                i = windowInsetsHolder.impl.getInsets(519).bottom;
                break;
            case 25:
                int i12 = TpjsyActivity.DEFAULT_INT;
                i = windowInsetsHolder.impl.getInsets(519).bottom;
                break;
            case 28:
                int i13 = TpwzhActivity.UNSET_COLOR;
                i = windowInsetsHolder.impl.getInsets(519).bottom;
                break;
            default:
                int i14 = TpysActivity.defaultFlag;
                i = windowInsetsHolder.impl.getInsets(519).bottom;
                break;
        }
        view.setPadding(0, 0, 0, i);
        return windowInsetsHolder;
    }
}
