package app.core;

/** A shape's corner (as material's CornerTreatment): draws the corner into the path; the base draws none. */
public class AttributeResolver {
    /** Set once the picture-in-picture settings page was opened for the user. */
    public static boolean pipSettingsRequested;

    public void getCornerPath(PathBuilder3 shapePath, float interpolation, float radius) {
    }
}
