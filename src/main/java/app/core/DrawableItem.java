/*
 * Holds an icon with an id, a label, a visibility flag and a scale.
 */
package app.core;

import android.graphics.drawable.Drawable;

public final class DrawableItem {
    public final Drawable icon;
    public final String label;
    public boolean visible = true;
    public float scale = 0f;
    public final int id;

    public DrawableItem(int id, String label, Drawable icon) {
        this.id = id;
        this.label = label;
        // Mutating lets this item change the icon's state without touching drawables that share
        // it; a null icon stays null.
        this.icon = icon != null ? icon.mutate() : null;
    }
}
