/*
 * Starts a drawable's animation only when it is an AnimatedVectorDrawable; any other drawable, or
 * null, is left untouched.
 */
package app.core;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;

/**
 * 这个工具类 主要是运用对于drawable的动态效果
 */
public abstract class AnimatedDrawables {
    public static void startAnimatedVector(Drawable drawable){
        if (drawable instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) drawable).start();
        }
    }


}
