/*
 * Writes a spline-derived float to one View property, chosen once by the index given at
 * construction. Each setProperty call passes n to getSplineValue and stores the result in that
 * property, so the same object always drives the same property.
 */
package app.core;

import android.view.View;

public final class ViewFloatProperty extends CurveEvaluatorBase
{
    /**
     * 0 alpha, 1 elevation, 2 pivotX, 3 pivotY, 4 rotation, 5 rotationX, 6 rotationY, 7 scaleX, 8
     * scaleY, 9 translationX, 10 translationY.
     */
    public final int propertyIndex;
    
    public ViewFloatProperty(final int propertyIndex) {
        this.propertyIndex = propertyIndex;
    }
    
    @Override
    public final void setProperty(final View view, final float n) {
        switch (this.propertyIndex) {
            // Any index outside 0 to 10, negative ones included, lands here and sets translationZ.
            default: {
                view.setTranslationZ(this.getSplineValue(n));
                break;
            }
            case 10: {
                view.setTranslationY(this.getSplineValue(n));
                break;
            }
            case 9: {
                view.setTranslationX(this.getSplineValue(n));
                break;
            }
            case 8: {
                view.setScaleY(this.getSplineValue(n));
                break;
            }
            case 7: {
                view.setScaleX(this.getSplineValue(n));
                break;
            }
            case 6: {
                view.setRotationY(this.getSplineValue(n));
                break;
            }
            case 5: {
                view.setRotationX(this.getSplineValue(n));
                break;
            }
            case 4: {
                view.setRotation(this.getSplineValue(n));
                break;
            }
            case 3: {
                view.setPivotY(this.getSplineValue(n));
                break;
            }
            case 2: {
                view.setPivotX(this.getSplineValue(n));
                break;
            }
            case 1: {
                view.setElevation(this.getSplineValue(n));
                break;
            }
            case 0: {
                view.setAlpha(this.getSplineValue(n));
                break;
            }
        }
    }
}
