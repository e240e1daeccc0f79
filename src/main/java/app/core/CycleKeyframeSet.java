/*
 * Holds up to ten keyframes for one property and turns them into a periodic value over time.
 * setPoint appends a position with three values, and buildCurve sorts the points and builds a
 * spline through them; this must happen before interpolate, which reads curve. interpolate samples
 * the spline at a time index, uses the second output as a phase rate, advances a running phase by
 * elapsed nanoseconds, stores that phase in the config's per-view map, and shapes it with
 * evaluateWave. The first spline output scales the wave and the third is added to it; subclasses
 * supply computeValue.
 */
package app.core;

import android.view.View;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;

public abstract class CycleKeyframeSet {
    public String propertyName;
    public int count;
    /**
     * At most ten points fit, because setPoint writes at index count with no bound check; an
     * eleventh call throws ArrayIndexOutOfBoundsException.
     */
    public int[] keyPositions = new int[10];
    public int waveShape = 0;
    public float[] outputs;
    public float[][] values = new float[10][3];
    public UiHelper curve;
    public long lastTimeNanos;
    /**
     * NaN means no phase has been taken yet, so the first oscillating interpolate call seeds it
     * from the view's current property value.
     */
    public float lastPhase;
    public boolean active = false;

    public CycleKeyframeSet() {
        outputs = new float[3];
        lastPhase = Float.NaN;
    }

    /**
     * Sorts the added points by position and builds the curve from them.
     *
     * @param splineType the kind of curve to build
     */
    public void buildCurve(int splineType) {
        float[][] values1 = values;
        int[] keyPositions1 = keyPositions;
        // With no points the method only logs and returns, leaving curve as it was.
        if (count == 0) {
            System.err.println("Error no points added to " + propertyName);
            return;
        }
        // Iterative quicksort of the positions, moving the values along.
        {
            // An explicit stack of (end, start) pairs replaces recursion, and each partition
            // pushes its two subranges. The partition uses the last element as pivot and swaps
            // value rows together with positions so each pair stays matched. Example: positions
            // 50, 0, 100 first split on 100 with no change, then the left range splits on 0 and
            // ends as 0, 50, 100.
            int[] stack = new int[keyPositions1.length + 10];
            int pointer = 0;
            stack[pointer++] = count - 1;
            stack[pointer++] = 0;

            while (pointer > 0) {
                int start = stack[--pointer];
                int end = stack[--pointer];
                if (start < end) {
                    int pivot = keyPositions1[end];
                    int store = start;
                    for (int i = start; i < end; i++) {
                        if (keyPositions1[i] <= pivot) {
                            int temp = keyPositions1[store];
                            keyPositions1[store] = keyPositions1[i];
                            keyPositions1[i] = temp;
                            float[] temp2 = values1[store];
                            values1[store] = values1[i];
                            values1[i] = temp2;
                            store++;
                        }
                    }
                    int temp = keyPositions1[store];
                    keyPositions1[store] = keyPositions1[end];
                    keyPositions1[end] = temp;
                    float[] temp2 = values1[store];
                    values1[store] = values1[end];
                    values1[end] = temp2;
                    stack[pointer++] = store - 1;
                    stack[pointer++] = start;
                    stack[pointer++] = end;
                    stack[pointer++] = store + 1;
                }
            }
        }

        // Counts changes between neighbouring positions across the whole positions array, with a
        // floor of one, to size the time and value arrays.
        int unique = 0;
        for (int i = 1; i < keyPositions1.length; i++) {
            if (keyPositions1[i - 1] != keyPositions1[i]) {
                unique++;
            }
        }
        if (unique == 0) {
            unique = 1;
        }
        double[] time = new double[unique];
        double[][] values = new double[unique][3];
        unique = 0;
        for (int i = 0; i < count; i++) {
            // After sorting, equal positions are adjacent, and only the first point at each
            // position is kept.
            if (i > 0 && keyPositions1[i] == keyPositions1[i - 1]) {
                continue;
            }
            // Positions are scaled by 0.01, so position 50 becomes time 0.5.
            time[unique] = keyPositions1[i] * 1E-2;
            double[] value = values[unique];
            value[0] = values1[i][0];
            value[1] = values1[i][1];
            value[2] = values1[i][2];
            unique++;
        }
        curve = UiHelper.createSplineInterpolator(splineType, time, values);
    }

    /**
     * Maps a phase to the shape chosen by waveShape: by default a sine; 1 the sign of t; 2 one
     * minus the absolute value of t; 3 a sawtooth from -1 to 1; 4 one minus ((2t+1) mod 2); 5 a
     * cosine; 6 one minus a squared folded triangle. Example: shape 3 at t = 0.25 gives (1.5 % 2)
     * - 1 = 0.5.
     */
    public final float evaluateWave(float t) {
        float v;
        switch (waveShape) {
            case 1:
                return Math.signum(t * 6.2831855F);
            case 2:
                v = Math.abs(t);
                break;
            case 3:
                return ((t * 2 + 1) % 2) - 1;
            case 4:
                v = ((t * 2 + 1) % 2);
                break;
            case 5:
                return (float) Math.cos(t * 6.2831855F);
            case 6: {
                float folded = 1 - Math.abs(t * 4 % 4 - 2);
                v = folded * folded;
                break;
            }
            default:
                return (float) Math.sin(t * 6.2831855F);
        }
        return 1 - v;
    }

    public final float interpolate(float timeIndex, long time, View target, SignedAttributes config) {
        curve.getPos(timeIndex, outputs);
        float dp = outputs[1];
        // A zero rate means no oscillation: the third output is returned as is, the set is marked
        // inactive, and neither the phase nor the stored map is touched.
        if (dp == 0) {
            active = false;
            return outputs[2];
        }
        if (Float.isNaN(lastPhase)) {
            float value = config.getViewFloat(target, propertyName);
            lastPhase = value;
            if (Float.isNaN(lastPhase)) {
                lastPhase = 0;
            }
        }
        // The phase moves by elapsed seconds times the rate and wraps with % 1.0, which keeps the
        // sign, so a negative rate gives a phase in (-1, 0]. Example: phase 0.25 at rate 2 after
        // 0.5 s gives 1.25 % 1 = 0.25.
        lastPhase = (float) (((time - lastTimeNanos) * 1E-9 * dp + lastPhase) % 1.0);
        // Store the phase for this view and property.
        String key = propertyName;
        // The latest phase is kept in config.viewValues, keyed first by view and then by property
        // name, reusing an existing one-element array where there is one.
        HashMap byView = config.viewValues;
        if (!byView.containsKey(target)) {
            HashMap entries = new HashMap<>();
            entries.put(key, new float[]{lastPhase});
            byView.put(target, entries);
        } else {
            HashMap entries = (HashMap) byView.get(target);
            if (entries == null) {
                entries = new HashMap<>();
            }
            if (!entries.containsKey(key)) {
                entries.put(key, new float[]{lastPhase});
                byView.put(target, entries);
            } else {
                float[] cached = (float[]) entries.get(key);
                if (cached == null) {
                    cached = new float[0];
                }
                // An empty cached array is grown to length one so that index 0 can be written.
                if (cached.length <= 0) {
                    cached = Arrays.copyOf(cached, 1);
                }
                cached[0] = lastPhase;
                entries.put(key, cached);
            }
        }
        lastTimeNanos = time;
        float position = evaluateWave(lastPhase);
        float value = outputs[0] * position + outputs[2];
        // The rate is nonzero at this point, so active always ends up true here.
        active = !(outputs[0] == 0 && dp == 0);
        return value;
    }

    /**
     * Points are appended unsorted; waveShape keeps the largest shape passed so far, so mixed
     * shapes resolve to the highest number.
     */
    public void setPoint(float wave_variesBy, float wave_offset, float wave_period, int framePosition, int shape) {
        keyPositions[count] = framePosition;
        float[] value = values[count];
        value[0] = wave_variesBy;
        value[1] = wave_offset;
        value[2] = wave_period;
        waveShape = Math.max(waveShape, shape);
        count++;
    }

    @Override
    public final String toString() {
        String str = propertyName;
        DecimalFormat df = new DecimalFormat("##.##");
        for (int i = 0; i < count; i++) {
            str += "[" + keyPositions[i] + " , " + df.format(values[i]) + "] ";
        }
        return str;
    }

    /**
     * Abstract hook that subclasses implement, taking the same inputs as interpolate.
     */
    public abstract boolean computeValue(float timeIndex, long time, View target, SignedAttributes config);

}
