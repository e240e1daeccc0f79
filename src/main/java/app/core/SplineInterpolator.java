/*
 * Piecewise-linear curve through vector samples values[i] taken at knots[i], with the knots
 * searched as if ascending. getPos and getDerivative compute the same interpolated vector, one as
 * float and one as double. Past either end, both extend along the end segment's slope, which
 * getSlope writes into the derivatives scratch array. getSlope gives the per-dimension slope of
 * the segment holding a time. getPosValue returns that slope for dimension 0 only, and
 * getSlopeValue returns the interpolated dimension-0 value, using getPosValue for its end slopes.
 */
package app.core;

public final class SplineInterpolator extends UiHelper {
   /**
    * Scratch buffer overwritten by getPos and getDerivative when they extrapolate; it needs at
    * least as many entries as a value row.
    */
   public double[] derivatives;
   public double[] knots;
   /**
    * One row per knot; each row is taken to be as long as values[0].
    */
   public double[][] values;

   @Override
   public final double[] getTimePoints() {
      return this.knots;
   }

   // Linear interpolation between knots, extrapolated with the end slopes outside the range.
   @Override
   public final void getPos(double time, float[] output) {
      double[] slopes = this.derivatives;
      double[] knots = this.knots;
      int count = knots.length;
      double[][] values = this.values;
      int dimension = values[0].length;
      double first = knots[0];
      if (time <= first) {
         this.getSlope(first, slopes);

         for(int j = 0; j < dimension; ++j) {
            double start = values[0][j];
            // Before the first knot, the line through values[0] continues with the first segment's
            // slope; for example knots {0, 2}, values {{1},{5}} and time -1 give 1 + (-1)(2) = -1.
            output[j] = (float)((time - knots[0]) * slopes[j] + start);
         }

      } else {
         int lastIndex = count - 1;
         double last = knots[lastIndex];
         if (time >= last) {
            this.getSlope(last, slopes);

            for(int j = 0; j < dimension; ++j) {
               double end = values[lastIndex][j];
               output[j] = (float)((time - knots[lastIndex]) * slopes[j] + end);
            }

         } else {
            // A NaN time fails every comparison, so output is left unwritten.
            for(int k = 0; k < count - 1; ++k) {
               // When the next knot is larger, the interpolation just below redoes this copy,
               // since fraction is then 0.
               if (time == knots[k]) {
                  for(int j = 0; j < dimension; ++j) {
                     output[j] = (float)values[k][j];
                  }
               }

               int next = k + 1;
               double upper = knots[next];
               if (time < upper) {
                  double lower = knots[k];
                  // For example knots {0, 2}, values {{1},{5}} and time 0.5 give fraction 0.25 and
                  // output 5 * 0.25 + 0.75 * 1 = 2.0.
                  double fraction = (time - lower) / (upper - lower);

                  for(int j = 0; j < dimension; ++j) {
                     double start = values[k][j];
                     output[j] = (float)(values[next][j] * fraction + (1.0D - fraction) * start);
                  }

                  return;
               }
            }

         }
      }
   }

   @Override
   public final double getPosValue(double time) {
      double[] knots = this.knots;
      int count = knots.length;
      double first = knots[0];
      // Time is clamped into the knot range; with a single knot the loop does not run and the
      // result is 0.0.
      if (time < first) {
         time = first;
      } else if (time >= knots[count - 1]) {
         time = knots[count - 1];
      }

      for(int k = 0; k < count - 1; ++k) {
         int next = k + 1;
         double upper = knots[next];
         // Because the test is <=, a time on an interior knot takes the segment ending there; for
         // example knots {0, 1, 3} and time 1 use segment 0. Equal adjacent knots make span zero,
         // which gives an infinite or NaN slope.
         if (time <= upper) {
            double span = upper - knots[k];
            double[][] values = this.values;
            double start = values[k][0];
            return (values[next][0] - start) / span;
         }
      }

      return 0.0D;
   }

   @Override
   public final void getSlope(double time, double[] output) {
      double[] knots = this.knots;
      int count = knots.length;
      double[][] values = this.values;
      int dimension = values[0].length;
      double first = knots[0];
      // Same clamping and segment choice as getPosValue, but for every dimension; with one knot
      // nothing is written to output.
      if (time <= first) {
         time = first;
      } else if (time >= knots[count - 1]) {
         time = knots[count - 1];
      }

      for(int k = 0; k < count - 1; ++k) {
         int next = k + 1;
         double upper = knots[next];
         if (time <= upper) {
            double span = upper - knots[k];

            for(int j = 0; j < dimension; ++j) {
               double start = values[k][j];
               output[j] = (values[next][j] - start) / span;
            }
            break;
         }
      }

   }

   @Override
   public final double getSlopeValue(double time) {
      double[][] values = this.values;
      double[] knots = this.knots;
      int lastIndex = knots.length - 1;
      double first = knots[0];
      double base;
      double offset;
      double slope;
      if (time <= first) {
         base = values[0][0];
         offset = time - first;
         // Extrapolation uses the first segment's dimension-0 slope from getPosValue; for example
         // knots {0, 2}, values {{1},{5}} and time -1 give 2 * -1 + 1 = -1.
         slope = this.getPosValue(first);
      } else {
         double last = knots[lastIndex];
         if (!(time >= last)) {
            for(int k = 0; k < lastIndex; ++k) {
               double lower = knots[k];
               // A time on a knot returns that sample directly; otherwise the first segment whose
               // upper knot is larger is interpolated.
               if (time == lower) {
                  return values[k][0];
               }

               int next = k + 1;
               double upper = knots[next];
               if (time < upper) {
                  double fraction = (time - lower) / (upper - lower);
                  double start = values[k][0];
                  return values[next][0] * fraction + (1.0D - fraction) * start;
               }
            }

            // Reached when no upper knot exceeds time, for example a NaN time, which fails every
            // comparison.
            return 0.0D;
         }

         base = values[lastIndex][0];
         offset = time - last;
         slope = this.getPosValue(last);
      }

      return slope * offset + base;
   }

   @Override
   public final void getDerivative(double time, double[] output) {
      double[] slopes = this.derivatives;
      double[] knots = this.knots;
      int count = knots.length;
      double[][] values = this.values;
      int dimension = values[0].length;
      double first = knots[0];
      if (time <= first) {
         // Same steps as getPos, except the results stay double.
         this.getSlope(first, slopes);

         for(int j = 0; j < dimension; ++j) {
            double start = values[0][j];
            output[j] = (time - knots[0]) * slopes[j] + start;
         }

      } else {
         int lastIndex = count - 1;
         double last = knots[lastIndex];
         if (time >= last) {
            this.getSlope(last, slopes);

            for(int j = 0; j < dimension; ++j) {
               double end = values[lastIndex][j];
               output[j] = (time - knots[lastIndex]) * slopes[j] + end;
            }

         } else {
            for(int k = 0; k < count - 1; ++k) {
               if (time == knots[k]) {
                  for(int j = 0; j < dimension; ++j) {
                     output[j] = values[k][j];
                  }
               }

               int next = k + 1;
               double upper = knots[next];
               if (time < upper) {
                  double lower = knots[k];
                  double fraction = (time - lower) / (upper - lower);

                  for(int j = 0; j < dimension; ++j) {
                     double start = values[k][j];
                     output[j] = values[next][j] * fraction + (1.0D - fraction) * start;
                  }

                  return;
               }
            }

         }
      }
   }
}
