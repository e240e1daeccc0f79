/*
 * Applies an animated float to one View property picked by a numeric code. The value first passes
 * through the inherited transform, and the code then selects the setter, from 0 for alpha through
 * 8 for translation Y, so property 5 sets scale X.
 */
package app.core;

import android.view.View;

public final class ViewPropertySetter extends ViewFloatSetter {
    public final int property;

    public ViewPropertySetter(int property) {
        this.property = property;
    }

    @Override
    public final void applyValue(View view, float value) {
        float transformed = transform(value);
        int selectedProperty = this.property;
        switch (selectedProperty) {
            case 0:
                view.setAlpha(transformed);
                return;
            case 1:
                view.setElevation(transformed);
                return;
            case 2:
                view.setRotation(transformed);
                return;
            case 3:
                view.setRotationX(transformed);
                return;
            case 4:
                view.setRotationY(transformed);
                return;
            case 5:
                view.setScaleX(transformed);
                return;
            case 6:
                view.setScaleY(transformed);
                return;
            case 7:
                view.setTranslationX(transformed);
                return;
            case 8:
                view.setTranslationY(transformed);
                return;
            // Code 9 and every unlisted code, negatives included, set translation Z.
            default:
                view.setTranslationZ(transformed);
        }
    }
}
