/*
 * Names two color spaces: standard sRGB and Display P3.
 */
package app.core;

public enum ColorSpaceName {
   SRGB,
   DISPLAY_P3
}
