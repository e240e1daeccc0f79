/*
 * The index chooses which static setting a slider drives. Index 0 sets the tilt overlay's
 * stiffness and 1 its circle radius, both applied whenever that overlay exists, whatever the value
 * of fromUser. Index 2 sets FzxActivity's line count and any other index sets its fan angle, and
 * these two change only on user-initiated moves.
 */
package app.core;

import com.garbetro.android.tools.FycActivity;
import com.garbetro.android.tools.FzxActivity;
import com.google.android.material.slider.Slider;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SliderChangeListener2 implements SliderChangeListener4 {
    public final int index;

    public SliderChangeListener2(int listenerId) {
        this.index = listenerId;
    }

    @Override
    public final void onSliderValueChanged(Slider slider, float value, boolean fromUser) {
        switch (this.index) {
            case 0: {
                TiltBubbleView tiltBubbleView = FycActivity.dotOverlay;
                if (tiltBubbleView != null) {
                    tiltBubbleView.stiffness = value;
                }
                break;
            }
            case 1: {
                TiltBubbleView tiltBubbleView = FycActivity.dotOverlay;
                if (tiltBubbleView != null) {
                    tiltBubbleView.circleRadius = value;
                    // A redraw is requested only while the overlay's running flag is false.
                    if (!tiltBubbleView.running) {
                        tiltBubbleView.invalidate();
                    }
                }
                break;
            }
            case 2:
                if (fromUser) {
                    // The cast truncates toward zero, so 3.7 becomes 3.
                    FzxActivity.lineCount = (int) value;
                } else {
                    CopyOnWriteArrayList trackList = FzxActivity.tracks;
                }
                break;
            default:
                if (fromUser) {
                    FzxActivity.fanAngle = value;
                } else {
                    CopyOnWriteArrayList trackList = FzxActivity.tracks;
                }
                break;
        }
    }
}
