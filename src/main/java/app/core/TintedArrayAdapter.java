/*
 * An ArrayAdapter for a MaterialAutoCompleteTextView dropdown that highlights the row whose text
 * equals the field's current text. updateColors builds two color lists from the view's o0Oo list
 * and its oOo0 base color: rippleColors, used for the press ripple, and textColors, which tints
 * the highlight for the selected and hovered states. getView sets the highlight as the background
 * of the matching row and clears the background of every other row. The lists are computed only by
 * updateColors, which runs in the constructor, so later color changes on the view take effect only
 * when it is called again.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class TintedArrayAdapter extends ArrayAdapter {
    public ColorStateList rippleColors;
    public final MaterialAutoCompleteTextView view;
    public ColorStateList textColors;

    public TintedArrayAdapter(MaterialAutoCompleteTextView materialAutoCompleteTextView, Context context, int i, String[] strArr) {
        super(context, i, strArr);
        this.view = materialAutoCompleteTextView;
        updateColors();
    }

    public final void updateColors() {
        MaterialAutoCompleteTextView materialAutoCompleteTextView = this.view;
        ColorStateList colorStateList = materialAutoCompleteTextView.o0Oo;
        ColorStateList colorStateList2 = null;
        // Ripple shown only while pressed
        ColorStateList colorStateList3 = colorStateList != null ? new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]}, new int[]{colorStateList.getColorForState(new int[]{android.R.attr.state_pressed}, 0), 0}) : null;
        this.rippleColors = colorStateList3;
        // textColors is built only when the base color is nonzero and o0Oo is set; otherwise it
        // stays null.
        if (materialAutoCompleteTextView.oOo0 != 0 && colorStateList != null) {
            int[] iArr = {android.R.attr.state_hovered, -android.R.attr.state_pressed};
            int[] iArr2 = {android.R.attr.state_selected, -android.R.attr.state_pressed};
            int colorForState = colorStateList.getColorForState(iArr2, 0);
            int colorForState2 = colorStateList.getColorForState(iArr, 0);
            // The selected and hovered colors are each composited over the base color, and the
            // default state is the plain base color. ColorStateList uses the first spec that
            // matches, so a row that is both selected and hovered takes the selected color.
            colorStateList2 = new ColorStateList(new int[][]{iArr2, iArr, new int[0]}, new int[]{ColorConverter.compositeColors(colorForState, materialAutoCompleteTextView.oOo0), ColorConverter.compositeColors(colorForState2, materialAutoCompleteTextView.oOo0), materialAutoCompleteTextView.oOo0});
        }
        this.textColors = colorStateList2;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View view2 = super.getView(i, view, viewGroup);
        // Rows that are not TextViews are returned without any background change.
        if (!(view2 instanceof TextView)) {
            return view2;
        }
        TextView textView = (TextView) view2;
        MaterialAutoCompleteTextView materialAutoCompleteTextView = this.view;
        Drawable rippleDrawable = null;
        // Only the matching row gets a background, and only when the base color is nonzero. Every
        // other row gets null, which also clears a highlight left on a recycled view.
        if (materialAutoCompleteTextView.getText().toString().contentEquals(textView.getText()) && materialAutoCompleteTextView.oOo0 != 0) {
            ColorDrawable colorDrawable = new ColorDrawable(materialAutoCompleteTextView.oOo0);
            if (this.rippleColors != null) {
                colorDrawable.setTintList(this.textColors);
                // The ripple has the tinted ColorDrawable as its content and no mask.
                RippleDrawable rippleDrawable2 = new RippleDrawable(this.rippleColors, colorDrawable, null);
                FocusRingDrawable focusRingDrawable = FocusRingDrawable.O0Oo(getContext(), rippleDrawable2, null);
                if (focusRingDrawable != null) {
                    focusRingDrawable.o00O.Oo0o0 = materialAutoCompleteTextView.OO0o;
                }
                rippleDrawable = rippleDrawable2;
            } else {
                // Without ripple colors, the row gets the plain base color with no tint and no
                // ripple.
                rippleDrawable = colorDrawable;
            }
        }
        textView.setBackground(rippleDrawable);
        return view2;
    }
}
