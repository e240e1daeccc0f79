package app.core;

/** A corner cut off in a straight line at the corner size. */
public final class ArcEdgeTreatment extends AttributeResolver {
    @Override
    public final void getCornerPath(PathBuilder3 shapePath, float interpolation, float radius) {
        radius *= interpolation;
        shapePath.reset(0f, radius, 180f, 90f);
        shapePath.lineTo((float) (Math.sin(Math.toRadians(90f)) * radius), (float) (Math.sin(Math.toRadians(0f)) * radius));
    }
}
