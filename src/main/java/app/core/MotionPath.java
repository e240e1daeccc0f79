/*
 * Holds one keyframe of a moving element and turns it into a position. setup copies easing,
 * visibility, alpha and custom attributes from a ConstraintSet. setBounds stores left, top, width
 * and height, and setupRelative then turns the stored left and top into a distance and an angle
 * around another MotionPath. getPos reads these fields and lets values passed in by the caller
 * override them. Once a PathCurve is attached, getPos places the box on a circle around that
 * curve's center.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Set;

public final class MotionPath implements Comparable {
    public static final String[] PROPERTY_NAMES = {"position", "x", "y", "width", "height", "pathRotate"};
    public double[] pathDerivatives;
    public Easing curve;
    public PathCurve path;
    public float alpha;
    public float height;
    public float order;
    public int visibility;
    public float pathRotate;
    public float offset;
    public float rotation;
    public float radius;
    public float width;
    public int frameIndex;
    public int keyFrame;
    public double[] pathValues;
    public LinkedHashMap attributes;
    public int length;

    /**
     * NaN in alpha and pathRotate and -1 in frameIndex and keyFrame mark a value as unset; a NaN
     * pathRotate makes setupRelative derive the angle.
     */
    public MotionPath() {
        this.visibility = 0;
        this.alpha = Float.NaN;
        this.frameIndex = -1;
        this.keyFrame = -1;
        this.pathRotate = Float.NaN;
        this.path = null;
        this.attributes = new LinkedHashMap();
        this.length = 0;
        this.pathValues = new double[18];
        this.pathDerivatives = new double[18];
    }

    /**
     * Type codes 1 to 4 take x, y, width and height from the same slot of values; other codes are
     * skipped, and a repeated code keeps its last value. With x 10, width 20 and fractionX 0.5,
     * out[0] is 20.
     */
    public static void computeCartesian(float fractionX, float fractionY, float[] out, int[] types, double[] values, double[] velocities) {
        float x = 0.0f;
        float boundsWidth = 0.0f;
        float y = 0.0f;
        float boundsHeight = 0.0f;
        for (int i = 0; i < types.length; i++) {
            float value = (float) values[i];
            double velocity = velocities[i];
            switch (types[i]) {
                case 1:
                    x = value;
                    break;
                case 2:
                    y = value;
                    break;
                case 3:
                    boundsWidth = value;
                    break;
                case 4:
                    boundsHeight = value;
                    break;
                default:
                    break;
            }
        }
        float left = x - 0.0f * boundsWidth / 2.0f;
        float top = y - 0.0f * boundsHeight / 2.0f;
        out[0] = (boundsWidth * 1.0f + left) * fractionX + (1.0f - fractionX) * left + 0.0f;
        out[1] = (boundsHeight * 1.0f + top) * fractionY + (1.0f - fractionY) * top + 0.0f;
    }

    /**
     * Two NaNs count as equal, and NaN against a number as different; otherwise 1.0 and 1.0000005
     * are not different, because the gap is under 1e-6.
     */
    public static boolean isDifferent(float first, float second) {
        return (Float.isNaN(first) || Float.isNaN(second)) ? Float.isNaN(first) != Float.isNaN(second) : Math.abs(first - second) > 1.0E-6f;
    }

    /**
     * Expects radius and rotation to still hold left and top from setBounds, on both objects. dx
     * and dy are the offset between the two box centers, and the angle is measured from straight
     * up: dx 0 and dy -10 give radius 10 and rotation -pi/2 + pi/2 = 0. A pathRotate given in
     * degrees replaces that angle.
     */
    public final void setupRelative(PathCurve pathCurve, MotionPath motionPath) {
        double dx = this.width / 2.0f + this.radius - motionPath.radius - motionPath.width / 2.0f;
        double dy = this.height / 2.0f + this.rotation - motionPath.rotation - motionPath.height / 2.0f;
        this.path = pathCurve;
        this.radius = (float) Math.hypot(dy, dx);
        if (Float.isNaN(this.pathRotate)) {
            this.rotation = (float) (Math.atan2(dy, dx) + 1.5707963267948966d);
            return;
        }
        this.rotation = (float) Math.toRadians(this.pathRotate);
    }

    public final void setup(ConstraintSet constraintSet) {
        this.curve = Easing.fromString(constraintSet.transformSet.transitionEasing);
        PathElementApi pathElementApi = constraintSet.transformSet;
        this.frameIndex = pathElementApi.frameIndex;
        this.keyFrame = pathElementApi.keyFrame;
        this.alpha = pathElementApi.alpha;
        this.visibility = pathElementApi.visibility;
        this.pathRotate = constraintSet.layoutSet.pathRotate;
        // The keys come from a key set, so each is put once, in the ConstraintSet's iteration
        // order; null entries are dropped.
        for (String key : (Set<String>) constraintSet.customValues.keySet()) {
            SetValuesB value = (SetValuesB) constraintSet.customValues.get(key);
            if (value != null) {
                int typeIndex = ViewUtils.ordinalOf(value.type);
                // attribute types 4, 5 and 7 are not kept as custom attributes
                if (typeIndex != 4 && typeIndex != 5 && typeIndex != 7) {
                    this.attributes.put(key, value);
                }
            }
        }
    }

    public final void getPos(double progress, int[] types, double[] values, float[] out, int index) {
        float first = this.radius;
        float second = this.rotation;
        float boundsWidth = this.width;
        float boundsHeight = this.height;
        for (int i = 0; i < types.length; i++) {
            float value = (float) values[i];
            switch (types[i]) {
                case 1:
                    first = value;
                    break;
                case 2:
                    second = value;
                    break;
                case 3:
                    boundsWidth = value;
                    break;
                case 4:
                    boundsHeight = value;
                    break;
                default:
                    break;
            }
        }
        PathCurve path = this.path;
        if (path != null) {
            float[] center = new float[2];
            path.getCenter(progress, center, new float[2]);
            float centerX = center[0];
            float centerY = center[1];
            double distance = first;
            double angle = second;
            // polar coordinates around the relative path's center
            first = (float) (Math.sin(angle) * distance + centerX - boundsWidth / 2.0f);
            second = (float) (centerY - Math.cos(angle) * distance - boundsHeight / 2.0f);
        }
        // out gets the box center, not its corner. Without a path, first 10 and width 20 give 20.
        // With distance 10, angle 0 and center (50, 50), the result is (50, 40). out needs slots
        // at index and index + 1.
        out[index] = boundsWidth / 2.0f + first + 0.0f;
        out[index + 1] = boundsHeight / 2.0f + second + 0.0f;
    }

    public final void setBounds(float first, float second, float boundsWidth, float boundsHeight) {
        this.radius = first;
        this.rotation = second;
        this.width = boundsWidth;
        this.height = boundsHeight;
    }

    @Override
    public final int compareTo(Object obj) {
        // Compares only order; passing anything other than a MotionPath throws ClassCastException.
        return Float.compare(this.order, ((MotionPath) obj).order);
    }

    /**
     * Leaves every field at its Java default, so attributes and both arrays stay null, and alpha
     * and pathRotate are 0, not NaN.
     */
    public MotionPath(int ignored) {
    }
}
