/*
 * Draws and outlines an ActionBarContainer's background by reading that container's drawable
 * fields on every call, so it holds no drawables of its own. When OOo0 is true, only OO0o is used.
 * Otherwise O00o is drawn, then O00O when oO0O is also true, and the outline comes from O00o.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarBackgroundDrawable extends Drawable {
    public final ActionBarContainer container;

    public ActionBarBackgroundDrawable(ActionBarContainer container) {
        this.container = container;
    }

    @Override
    public final void draw(Canvas canvas) {
        ActionBarContainer actionBarContainer = this.container;
        if (actionBarContainer.OOo0) {
            Drawable drawable = actionBarContainer.OO0o;
            if (drawable != null) {
                drawable.draw(canvas);
                return;
            }
            return;
        }
        Drawable drawable2 = actionBarContainer.O00o;
        if (drawable2 != null) {
            drawable2.draw(canvas);
        }
        // Drawn after O00o, so it paints on top of it.
        drawable2 = actionBarContainer.O00O;
        if (drawable2 != null && actionBarContainer.oO0O) {
            drawable2.draw(canvas);
        }
    }

    @Override
    public final int getOpacity() {
        // 0 is the value of PixelFormat.UNKNOWN, so callers get no opacity hint.
        return 0;
    }

    @Override
    public final void getOutline(Outline outline) {
        ActionBarContainer actionBarContainer = this.container;
        if (actionBarContainer.OOo0) {
            // When the chosen drawable is null, the outline is left as the caller passed it.
            if (actionBarContainer.OO0o != null) {
                actionBarContainer.OO0o.getOutline(outline);
            }
        } else if (actionBarContainer.O00o != null) {
            actionBarContainer.O00o.getOutline(outline);
        }
    }

    /**
     * Alpha and color filter calls do nothing; the container's drawables are never changed from
     * here.
     */
    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
