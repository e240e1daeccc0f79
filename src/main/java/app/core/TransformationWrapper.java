/*
 * Wraps an optional TransformationMethod. Text is first transformed by inner if present. Then,
 * when n80.Oo0O().Oo0o() returns 1, it is passed through O0oO over its full length. Focus changes
 * are forwarded to inner unchanged.
 */
package app.core;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import app.core.n80;

public final class TransformationWrapper implements TransformationMethod {
    public final TransformationMethod inner;

    public TransformationWrapper(TransformationMethod inner) {
        this.inner = inner;
    }

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        // In edit mode the source is returned untouched, skipping both steps.
        if (view.isInEditMode()) {
            return source;
        }
        CharSequence result = source;
        TransformationMethod inner = this.inner;
        if (inner != null) {
            result = inner.getTransformation(source, view);
        }
        // A null result from inner skips the second step and is returned as null.
        if (result != null) {
            n80 compat = n80.Oo0O();
            if (compat.Oo0o() == 1) {
                compat = n80.Oo0O();
                result = compat.O0oO(result, 0, result.length());
            }
        }
        return result;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence text, boolean focused, int direction, Rect previouslyFocusedRect) {
        TransformationMethod inner = this.inner;
        if (inner != null) {
            inner.onFocusChanged(view, text, focused, direction, previouslyFocusedRect);
        }
    }
}
