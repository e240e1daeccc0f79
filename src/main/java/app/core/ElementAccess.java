package app.core;

/** The cubic at an index of a measured shape, or null past its end. */
public final class ElementAccess {
    private ElementAccess() {
    }

    public static Object elementAt(int index, PolygonMeasure measure) {
        return index >= 0 && index < measure.cubics.size() ? measure.cubics.get(index) : null;
    }
}
