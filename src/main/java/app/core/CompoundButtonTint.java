/*
 * Declares reading and setting a button's tint list, plus setting the blend mode used to apply
 * that tint.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface CompoundButtonTint {
    ColorStateList getSupportButtonTintList();

    void setSupportButtonTintList(ColorStateList list);

    void setSupportButtonTintMode(PorterDuff.Mode mode);
}
