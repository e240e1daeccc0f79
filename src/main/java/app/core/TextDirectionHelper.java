/*
 * TextLayoutCompat variant that copies the TextView's text direction heuristic onto a
 * StaticLayout.Builder and reports horizontal scrolling from the view's isHorizontallyScrollable.
 */
package app.core;

import android.text.StaticLayout;
import android.widget.TextView;

public final class TextDirectionHelper extends TextLayoutCompat {
    @Override
    public void setTextDirectionFrom(StaticLayout.Builder builder, TextView textView) {
        builder.setTextDirection(textView.getTextDirectionHeuristic());
    }

    @Override
    public boolean isHorizontallyScrolling(TextView textView) {
        return textView.isHorizontallyScrollable();
    }
}
