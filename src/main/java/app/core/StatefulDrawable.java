/*
 * Shape-model drawable that reports itself stateful, so Android passes it view state changes.
 */
package app.core;

public final class StatefulDrawable extends BaseDrawable {
  @Override
  public final boolean isStateful() {
    return true;
  }

  public StatefulDrawable(ShapeAppearanceModel shapeAppearanceModel) {
    super(shapeAppearanceModel);
  }
}
