/*
 * Collects keyframes as (position, value) pairs. sortAndBuild orders them by position, merges
 * equal positions and builds a spline through them with AnimatorUtils, and subclasses apply
 * results to a view through setProperty. sortAndBuild must run after the last append2 and before
 * getSplineValue, which reads the spline field.
 */
package app.core;

import android.view.View;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;

public abstract class CurveEvaluatorBase
{
  public int[] times = new int[10];
  public float[] values = new float[10];
  public int count;
  public AnimatorUtils spline;
  public String tag;

  public abstract void setProperty(View target, float value);

  /**
   * Throws NullPointerException while spline is still null, that is, before sortAndBuild has run
   * with at least one keyframe.
   */
  public final float getSplineValue(float input) {
    return (float) spline.getSlopeValue(input);
  }

  public void append2(float value, int position) {
    // Capacity doubles once the arrays are full: the 11th append grows both arrays from 10 to 20.
    if (times.length < count + 1) {
      times = Arrays.copyOf(times, times.length * 2);
      values = Arrays.copyOf(values, values.length * 2);
    }
    times[count] = position;
    values[count] = value;
    count++;
  }

  public void sortAndBuild(int type) {
    if (count == 0) {
      return;
    }
    int[] times = this.times;
    float[] values = this.values;

    // iterative quicksort on times, keeping values in step
    int[] stack = new int[times.length + 10];
    int stackpointer = 0;
    // Bounds are pushed right then left, so each pair of pops yields left first.
    stack[stackpointer++] = count - 1;
    stack[stackpointer++] = 0;
    while (stackpointer > 0) {
      int left = stack[--stackpointer];
      int right = stack[--stackpointer];
      if (left < right) {
        // Lomuto partition around the last element. Entries with equal times do not keep their
        // insertion order.
        int pivot_value = times[right];
        int i = left;
        int storeindex = i;
        while (i < right) {
          if (times[i] <= pivot_value) {
            int tempInt = times[storeindex];
            times[storeindex] = times[i];
            times[i] = tempInt;

            float tempFloat = values[storeindex];
            values[storeindex] = values[i];
            values[i] = tempFloat;
            storeindex++;
          }
          i++;
        }
        int tempInt = times[storeindex];
        times[storeindex] = times[right];
        times[right] = tempInt;

        float tempFloat = values[storeindex];
        values[storeindex] = values[right];
        values[right] = tempFloat;

        stack[stackpointer++] = storeindex - 1;
        stack[stackpointer++] = left;

        stack[stackpointer++] = right;
        stack[stackpointer++] = storeindex + 1;

      }
    }
    int num_points = 1;
    for (int i = 1; i < count; i++) {
      if (times[i - 1] != times[i]) {
        num_points++;
      }
    }
    double[] splineTimes = new double[num_points];
    double[][] splineValues = new double[num_points][1];
    int p = 0;
    for (int i = 0; i < count; i++) {

      // Only the first entry of each run of equal positions in sorted order is kept, and positions
      // are scaled by 0.01. Example: times [50, 0, 100, 50] sort to [0, 50, 50, 100], which gives
      // num_points 3 and spline times [0.0, 0.5, 1.0].
      if (i > 0 && times[i] == times[i - 1]) {
        continue;
      }

      splineTimes[p] = times[i] * 0.01;
      splineValues[p][0] = values[i];
      p++;
    }

    spline = AnimatorUtils.createSplineInterpolator(type, splineTimes, splineValues);

  }


  @Override
  public final String toString() {
    String str = tag;
    NumberFormat df = new DecimalFormat("##.##");
    for (int i = 0; i < count; i++) {
      str = DrawableUtils.newBuilder(str, "[").append(times[i]).append(" , ").append(df.format(values[i])).append("] ").toString();
    }
    return str;
  }
}
