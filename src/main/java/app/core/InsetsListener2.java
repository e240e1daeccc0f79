/*
 * Window-insets listener that adds selected system insets to a view's relative padding, taking
 * layout direction into account. It then forwards to a delegate and returns the insets unchanged.
 */
package app.core;

import android.view.View;

public final class InsetsListener2 implements WindowInsetsListener {
    public final WindowInsetsListener delegate;
    public final boolean paddingEnd;
    public final boolean paddingStart;
    public final boolean paddingTop;

    public InsetsListener2(boolean z, boolean z2, boolean z3, WindowInsetsListener insetsDelegate) {
        this.paddingTop = z;
        this.paddingStart = z2;
        this.paddingEnd = z3;
        this.delegate = insetsDelegate;
    }

    @Override
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsetsCompat, InsetsConfig insetsPadding) {
        // The paddingTop flag adds the bottom inset to the bottom padding.
        if (paddingTop) {
            insetsPadding.bottom += windowInsetsCompat.getBottom();
        }
        boolean isRtl = AppUtils.isRtl(view);
        // In right-to-left layouts the left inset goes to the end side and the right inset to the
        // start side. Example: RTL with a left inset of 24 and paddingStart set raises end by 24.
        if (paddingStart) {
            if (isRtl) {
                int i = insetsPadding.end;
                insetsPadding.end = i + windowInsetsCompat.getLeft();
            } else {
                int i = insetsPadding.start;
                insetsPadding.start = i + windowInsetsCompat.getLeft();
            }
        }
        if (paddingEnd) {
            if (isRtl) {
                int i = insetsPadding.start;
                insetsPadding.start = i + windowInsetsCompat.getRight();
            } else {
                int i = insetsPadding.end;
                insetsPadding.end = i + windowInsetsCompat.getRight();
            }
        }
        // The padding values accumulate in the passed InsetsConfig, and the delegate receives
        // those updated values.
        view.setPaddingRelative(insetsPadding.start, insetsPadding.top, insetsPadding.end, insetsPadding.bottom);
        delegate.onApplyWindowInsets(view, windowInsetsCompat, insetsPadding);
        return windowInsetsCompat;
    }
}
