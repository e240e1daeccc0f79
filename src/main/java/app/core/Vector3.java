/*
 * A mutable three-float vector whose copy constructor copies the components and whose no-argument
 * constructor leaves them all zero.
 */
package app.core;

public final class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3(Vector3 other) {
        this(other.x, other.y, other.z);
    }

    public Vector3() {
    }
}
