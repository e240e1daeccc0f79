package app.core;

public final class NavigationEvent {
    /** X location of the touch point of this event. */
    public final float touchX;
    /** Y location of the touch point of this event. */
    public final float touchY;
    /** How far along the gesture is. */
    public final float progress;
    /** Indicates which edge the swipe is starting from. */
    public final int swipeEdge;
    /** Time of frame associated with this event. */
    public final long frameTimeMillis;

    public NavigationEvent(int swipeEdge, float progress, float touchX, float touchY, long frameTimeMillis) {
        this.swipeEdge = swipeEdge;
        this.progress = progress;
        this.touchX = touchX;
        this.touchY = touchY;
        this.frameTimeMillis = frameTimeMillis;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        NavigationEvent that = (NavigationEvent) obj;

        if (touchX != that.touchX) return false;
        if (touchY != that.touchY) return false;
        if (progress != that.progress) return false;
        if (swipeEdge != that.swipeEdge) return false;
        return frameTimeMillis == that.frameTimeMillis;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(touchX);
        result = 31 * result + Float.hashCode(touchY);
        result = 31 * result + Float.hashCode(progress);
        result = 31 * result + Integer.hashCode(swipeEdge);
        result = 31 * result + Long.hashCode(frameTimeMillis);
        return result;
    }

    @Override
    public String toString() {
        return "NavigationEvent(touchX=" + touchX + ", touchY=" + touchY + ", progress=" + progress + ", swipeEdge=" + swipeEdge + ", frameTimeMillis=" + frameTimeMillis + ")";
    }
}
