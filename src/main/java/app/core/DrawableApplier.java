/*
 * Applies per-kind updates to a drawable for the view it wraps. Kinds 0 and 1 cast the view to
 * BaseProgressIndicator, and kind 2 casts it to MaterialCheckBox. A view that does not match its
 * kind makes the cast throw ClassCastException.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.BaseProgressIndicator;

public final class DrawableApplier {
    public final View target;
    public AnimationCallbackAdapter tintHelper;
    public final int kind;
    public DrawableApplier(View target,int kind){
        this.kind=kind;
        this.target=target;
    }

    /**
     * The body is empty, so calling this has no effect.
     */
    public final void onDrawableUpdate(Drawable drawable) {
    }

    /**
     * Only kind 2 changes the drawable. It resolves one color from the checkbox's o00O list for
     * its Oo00O state, falling back to the list's default color. Any other kind leaves the
     * drawable untouched.
     */
    public void applyTint(Drawable drawable){
        switch (kind){
            case 0:
                break;
            case 1:
                break;
            case 2:
                MaterialCheckBox checkBox=(MaterialCheckBox) target;
                ColorStateList colorStateList=checkBox.o00O;
                if (colorStateList!=null){
                    drawable.setTint(colorStateList.getColorForState(checkBox.Oo00O,colorStateList.getDefaultColor()));
                }
                break;
        }
    }

    /**
     * The default branch covers kind 2 and any other value. Unlike applyTint, it sets the whole
     * color list instead of a single resolved color.
     */
    public final void applyState(Drawable drawable) {
        switch (kind){
            case 0:
                BaseProgressIndicator progress0=(BaseProgressIndicator) target;
                progress0.setIndeterminate(false);
                // Indeterminate mode is switched off before OoO0 is called with the indicator's
                // Ooo0 and O0oO values.
                progress0.OoO0(progress0.Ooo0,progress0.O0oO);
                break;
            case 1:
                BaseProgressIndicator progress1=(BaseProgressIndicator) target;
                // The visibility taken from oO0O is applied only while OOo0 is false.
                if (!progress1.OOo0){
                    progress1.setVisibility(progress1.oO0O);
                }
                break;
            default:
                MaterialCheckBox checkBox=(MaterialCheckBox) target;
                ColorStateList colorStateList=checkBox.o00O;
                if (colorStateList!=null){
                    drawable.setTintList(colorStateList);
                }
                break;
        }
    }
}
