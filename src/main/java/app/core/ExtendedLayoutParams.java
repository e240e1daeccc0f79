/*
 * FrameLayout layout params with two extra public fields, order and weight. All three constructors
 * only forward to the superclass, so both fields start at 0 even when built from XML attributes.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

 public final class ExtendedLayoutParams extends FrameLayout.LayoutParams {

        // 自定义属性 order
        public int order;

        // 自定义属性 weight
        public float weight;

        public ExtendedLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ExtendedLayoutParams(int width, int height) {
            super(width, height);
        }

        public ExtendedLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
}
