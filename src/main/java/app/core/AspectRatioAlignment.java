/*
 * Alignment choices: none, or an x and y pair of min, mid or max.
 */
package app.core;

public enum AspectRatioAlignment {
   none,
   xMinYMin,
   xMidYMin,
   xMaxYMin,
   xMinYMid,
   xMidYMid,
   xMaxYMid,
   xMinYMax,
   xMidYMax,
   xMaxYMax;
}
