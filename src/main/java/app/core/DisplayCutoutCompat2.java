package app.core;

import java.util.Arrays;

// The display's shape as the insets see it: its real size and the radii of its four rounded corners
// (top left, top right, bottom right, bottom left); unknownCorners when the radii could not be read.
public final class DisplayCutoutCompat2 {
    public final int width;
    public final int height;
    public final boolean unknownCorners;
    public final int[] cornerRadii;

    private DisplayCutoutCompat2(int width, int height, boolean unknownCorners, int[] cornerRadii) {
        this.width = width;
        this.height = height;
        this.unknownCorners = unknownCorners;
        this.cornerRadii = cornerRadii;
    }

    public static DisplayCutoutCompat2 create(int width, int height, boolean unknownCorners, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        return new DisplayCutoutCompat2(width, height, unknownCorners, new int[]{topLeft, topRight, bottomRight, bottomLeft});
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DisplayCutoutCompat2)) {
            return false;
        }
        DisplayCutoutCompat2 other = (DisplayCutoutCompat2) o;
        return width == other.width && height == other.height && unknownCorners == other.unknownCorners && Arrays.equals(cornerRadii, other.cornerRadii);
    }

    @Override
    public int hashCode() {
        return (width * 31 + height) * 31 + Arrays.hashCode(cornerRadii);
    }
}
