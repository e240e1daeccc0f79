/*
 * Draws a rounded corner: the radius is scaled by interpolation, and a 90-degree arc starting at
 * 180 degrees sweeps a box twice that radius.
 */
package app.core;

public final class RoundedCornerTreatment extends AttributeResolver {
   @Override
   public final void getCornerPath(PathBuilder3 shapePath, float interpolation, float radius) {
      radius *= interpolation;
      shapePath.reset(0f, radius, 180f, 90f);
      radius *= 2f;
      shapePath.addArc(0f, 0f, radius, radius, 180f, 90f);
   }
}
