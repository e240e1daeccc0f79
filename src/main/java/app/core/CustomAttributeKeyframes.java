/*
 * Animates one custom view attribute as a periodic wave. buildCurve fits a spline over keyframe
 * rows that hold the attribute values plus two wave parameters. computeValue samples that spline,
 * advances a phase from the elapsed time, and writes value times wave plus offset back to the
 * view. buildCurve must run first, because it allocates tempValues and outputs and sets the curve.
 */
package app.core;

import android.util.SparseArray;
import android.view.View;

import java.lang.reflect.Array;

public final class CustomAttributeKeyframes extends CycleKeyframeSet {
    public String attrName;
    public SparseArray customAttrs;
    public float[] tempValues;
    public SparseArray waveValues;

    /**
     * This set takes whole attribute keyframes, so the plain numeric key form always throws.
     */
    @Override
    public final void addKey(float time, float value, float dValue, int shape, int index) {
        throw new RuntimeException("Wrong call for custom attribute");
    }

    @Override
    public final boolean computeValue(float t, long time, View target, SignedAttributes signedAttributes) {
        this.curve.getPos(t, this.tempValues);
        float[] fArr = this.tempValues;
        // The last two sampled entries are the wave parameters: the first scales elapsed seconds
        // into phase, and the second is added to every output.
        int length = fArr.length - 2;
        float f = fArr[length];
        int i = length + 1;
        float f2 = fArr[i];
        long j = time - this.lastTimeNanos;
        // On the first call the phase starts from the view's current attribute value, or from 0 if
        // that value is NaN as well.
        if (Float.isNaN(this.lastPhase) && Float.isNaN((this.lastPhase = signedAttributes.getViewFloat(target, this.attrName)))) {
            this.lastPhase = 0.0f;
        }
        // Advance the phase by the elapsed time and keep it within one cycle
        float f3 = (float) ((((j * 1.0E-9d) * f) + this.lastPhase) % 1.0d);
        // Example: a rate of 2, 0.25 s elapsed and a phase of 0.7 give (0.5 + 0.7) % 1 = 0.2.
        this.lastPhase = f3;
        this.lastTimeNanos = time;
        float fEvaluateWave = evaluateWave(f3);
        this.active = false;
        int i2 = 0;
        while (true) {
            float[] fArr2 = this.outputs;
            if (i2 >= fArr2.length) {
                break;
            }
            // The loop covers only the attribute dimensions; the animation stays active if any
            // interpolated value or the rate is non-zero.
            this.active = (this.tempValues[i2] != 0.0f) | this.active;
            fArr2[i2] = (this.tempValues[i2] * fEvaluateWave) + f2;
            i2++;
        }
        ViewHelpers.applyPropertyValue((ViewAttribute) this.customAttrs.valueAt(0), target, this.outputs);
        if (f != 0.0f) {
            this.active = true;
        }
        return this.active;
    }

    @Override
    public final void buildCurve(int stableId) {
        SparseArray sparseArray = this.customAttrs;
        int size = sparseArray.size();
        // Every keyframe is assumed to have as many dimensions as the first, and waveValues must
        // line up index by index with customAttrs.
        int dimensions = ((ViewAttribute) sparseArray.valueAt(0)).getDimensions();
        double[] dArr = new double[size];
        // Each row holds the attribute values followed by the wave's two parameters
        int i = dimensions + 2;
        this.tempValues = new float[i];
        this.outputs = new float[dimensions];
        double[][] dArr2 = (double[][]) Array.newInstance((Class<?>) Double.TYPE, size, i);
        for (int i2 = 0; i2 < size; i2++) {
            int iKeyAt = sparseArray.keyAt(i2);
            ViewAttribute viewAttribute = (ViewAttribute) sparseArray.valueAt(i2);
            float[] fArr = (float[]) this.waveValues.valueAt(i2);
            // Keys are scaled by 0.01, so key 50 becomes spline time 0.5.
            dArr[i2] = ((double) iKeyAt) * 0.01d;
            viewAttribute.getFloats(this.tempValues);
            int i3 = 0;
            while (true) {
                float[] fArr2 = this.tempValues;
                if (i3 >= fArr2.length) {
                    break;
                }
                dArr2[i2][i3] = fArr2[i3];
                i3++;
            }
            double[] dArr3 = dArr2[i2];
            dArr3[dimensions] = fArr[0];
            dArr3[dimensions + 1] = fArr[1];
        }
        this.curve = AnimatorUtils.createSplineInterpolator(stableId, dArr, dArr2);
    }
}
