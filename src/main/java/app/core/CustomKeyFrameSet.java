/*
 * Interpolates a multi-valued custom view attribute. sortAndBuild turns the keyframes in curves
 * into a spline, and setProperty samples that spline and applies the result through the first
 * attribute. sortAndBuild must run first, because setProperty needs both values2 and the spline.
 */
package app.core;

import android.util.SparseArray;
import android.view.View;

public final class CustomKeyFrameSet extends CurveEvaluatorBase {
    public float[] values2;
    public SparseArray curves;

    @Override
    public final void append2(float f, int i) {
        // Single-value points are rejected, so keyframes can come only from curves.
        throw new RuntimeException("call of custom attribute setPoint");
    }

    @Override
    public final void setProperty(View view, float f) {
        this.spline.getPos(f, this.values2);
        ViewHelpers.applyPropertyValue((ViewAttribute) this.curves.valueAt(0), view, this.values2);
    }

    @Override
    public final void sortAndBuild(int i) {
        int size = this.curves.size();
        // Every keyframe is assumed to share the first attribute's dimension count, and an empty
        // curves array fails here.
        int dimensions = ((ViewAttribute) this.curves.valueAt(0)).getDimensions();
        double[] dArr = new double[size];
        this.values2 = new float[dimensions];
        double[][] dArr2 = new double[size][dimensions];
        for (int i2 = 0; i2 < size; i2++) {
            int keyAt = this.curves.keyAt(i2);
            ViewAttribute viewAttribute = (ViewAttribute) this.curves.valueAt(i2);
            // Keys are positions in hundredths, so key 25 becomes 0.25. SparseArray returns keys
            // in ascending order, which gives sorted times.
            dArr[i2] = keyAt * 0.01d;
            // values2 serves as a scratch buffer here and is overwritten again by each setProperty
            // call.
            viewAttribute.getFloats(this.values2);
            int i3 = 0;
            while (true) {
                float[] fArr = this.values2;
                if (i3 >= fArr.length) {
                    break;
                }
                dArr2[i2][i3] = fArr[i3];
                i3++;
            }
        }
        this.spline = AnimatorUtils.createSplineInterpolator(i, dArr, dArr2);
    }
}
