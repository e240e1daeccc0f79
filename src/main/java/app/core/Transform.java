package app.core;

/**
 * One particle that orbits a feature bubble: its orbit (angle, radius, speed), wobble, depth (behind the
 * bubble when negative), size and the offset it has now. BubbleView2 names these rotation, pivotY,
 * pivotX, scaleY, elevation, translationX, rotationX and translationY/translationZ; BubbleView uses the
 * plain names and keeps its velocity and drawn alpha/scale here too.
 */
public final class Transform {
    // BubbleView2's names
    public float rotation;
    public float pivotX;
    public float pivotY;
    public float scaleX;
    public float scaleY;
    public float rotationX;
    public float translationX;
    public float translationY;
    public float translationZ;
    public float elevation;
    public float alpha;

    // BubbleView's names
    public float baseAngle;
    public float orbitRadius;
    public float angularSpeed;
    public float wobbleSpeed;
    public float depth;
    public float size;
    public float phase;
    public float offsetX;
    public float offsetY;
    public float velocityX;
    public float velocityY;
}
