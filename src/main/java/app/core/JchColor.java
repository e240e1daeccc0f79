/*
 * Converts between packed sRGB colors and CAM16-style appearance values. fromColor runs the
 * forward model under ViewingConditions.DEFAULT, and toColor runs the inverse under whatever
 * conditions are passed, so a round trip matches only with the defaults. fromJch fills the fields
 * from a given J, chroma and hue. The fields hold hue in degrees, chroma, and J in lightness,
 * while the brightness, colorfulness and saturation slots receive J*, a* and b* of the uniform
 * space. transformPoint reuses the same fields as offset, scale and rotation values for a 2D
 * point.
 */
package app.core;

import android.graphics.Color;

public final class JchColor {
    public float colorfulness;
    public float brightness;
    public float chroma;
    public float hue;
    public float lightness;
    public float saturation;

    public JchColor() {
    }

    public JchColor(float hue2, float chroma2, float lightness2, float brightness2, float colorfulness2, float saturation2) {
        this.hue = hue2;
        this.chroma = chroma2;
        this.lightness = lightness2;
        this.brightness = brightness2;
        this.colorfulness = colorfulness2;
        this.saturation = saturation2;
    }

    public static JchColor fromColor(int color) {
        ViewingConditions conditions = ViewingConditions.DEFAULT;
        // Color.red, green and blue take 0 to 255 from the packed int; alpha is ignored.
        float red = EdgeToEdgeHelper.linearized(Color.red(color));
        float green = EdgeToEdgeHelper.linearized(Color.green(color));
        float blue = EdgeToEdgeHelper.linearized(Color.blue(color));
        // Linear sRGB to XYZ
        float[][] srgbToXyz = EdgeToEdgeHelper.SRGB_TO_XYZ;
        float[] xRow = srgbToXyz[0];
        float x = xRow[0] * red + xRow[1] * green + xRow[2] * blue;
        float[] yRow = srgbToXyz[1];
        float y = yRow[0] * red + yRow[1] * green + yRow[2] * blue;
        float[] zRow = srgbToXyz[2];
        float z = red * zRow[0] + green * zRow[1] + blue * zRow[2];
        // XYZ to cone responses
        float[][] xyzToCam = EdgeToEdgeHelper.XYZ_TO_CAM16RGB;
        float[] rRow = xyzToCam[0];
        float rT = rRow[0] * x + rRow[1] * y + rRow[2] * z;
        float[] gRow = xyzToCam[1];
        float gT = gRow[0] * x + gRow[1] * y + gRow[2] * z;
        float[] bRow = xyzToCam[2];
        float bT = x * bRow[0] + y * bRow[1] + z * bRow[2];
        float[] rgbD = conditions.rgbD;
        float fLRoot = conditions.fLRoot;
        float yb = conditions.yb;
        float nc = conditions.nc;
        float rD = rgbD[0] * rT;
        float gD = rgbD[1] * gT;
        float bD = rgbD[2] * bT;
        float fl = conditions.fl;
        // Each adapted response is compressed by 400·F/(F + 27.13), with F = (|x|·fl/100)^0.42.
        // The sign of x is kept, so negative responses stay negative.
        float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        double blueAdapted = bA;
        float a = (float) (gA * -12.0 + rA * 11.0 + blueAdapted) / 11.0F;
        float b = (float) (rA + gA - blueAdapted * 2.0) / 9.0F;
        float gA20 = gA * 20.0F;
        float u = (21.0F * bA + (rA * 20.0F + gA20)) / 20.0F;
        float p2 = (rA * 40.0F + gA20 + bA) / 20.0F;
        // atan2 gives -180 to 180 degrees. The wrap below moves it into [0, 360), so -30 becomes
        // 330.
        float hue = (float) Math.atan2(b, a) * 180.0F / 3.1415927F;
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        float j = (float) Math.pow(p2 * conditions.n / nc, conditions.z * yb) * 100.0F;
        Math.sqrt(j / 100.0F);
        float ncPlusFour = nc + 4.0F;
        // A hue below 20.14 degrees is raised by 360 before the eccentricity cosine, so 10 is
        // evaluated as 370.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * conditions.la * conditions.nb * (float) Math.sqrt(b * b + a * a) / (u + 0.305F);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, conditions.c), 0.73) * (float) Math.pow(t, 0.9);
        // Chroma scales alpha by the square root of J/100, so J = 0 gives chroma 0.
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        Math.sqrt(alpha * yb / ncPlusFour);
        // M = fLRoot·chroma is compressed as ln(1 + 0.0228·M)/0.0228, since 43.85965 is 1/0.0228.
        // It is then split into a* and b* along the hue angle.
        float mstar = (float) Math.log(fLRoot * chroma * 0.0228F + 1.0F) * 43.85965F;
        double hueAngle = hueRadians;
        float astar = mstar * (float) Math.cos(hueAngle);
        float bstar = mstar * (float) Math.sin(hueAngle);
        // 1.7·J/(1 + 0.007·J) is the uniform-space J*; for example, J = 50 gives 85/1.35 ≈ 62.96.
        return new JchColor(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    /**
     * Skips the forward model: J, chroma and hue are stored as given, and J*, a* and b* are
     * derived with the same formulas as fromColor.
     */
    public static JchColor fromJch(float j, float chroma, float hue) {
        ViewingConditions conditions = ViewingConditions.DEFAULT;
        double jRatio = j / 100.0;
        Math.sqrt(jRatio);
        float ncPlusFour = conditions.nc + 4.0F;
        float m = conditions.fLRoot * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(jRatio) * conditions.yb / ncPlusFour);
        float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new JchColor(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    /**
     * x and y are mapped from [0, 1] to [-1, 1], so x = 0.75 gives dx = 0.5. The point moves by
     * (lightness, brightness) plus (hue·dx, chroma·dy). It then moves by the vector (width·dx,
     * height·dy), rotated by saturation + 90 degrees and multiplied by colorfulness in radians.
     * With colorfulness 0 that last term vanishes, and the result overwrites point[0] and
     * point[1].
     */
    public void transformPoint(float x, float y, int width, int height, float[] point) {
        float pointX = point[0];
        float pointY = point[1];
        float dx = (x - 0.5F) * 2.0F;
        float dy = (y - 0.5F) * 2.0F;
        float shiftedX = pointX + this.lightness;
        float shiftedY = pointY + this.brightness;
        float scaledX = this.hue * dx + shiftedX;
        float scaledY = this.chroma * dy + shiftedY;
        float rotation = (float) Math.toRadians(this.saturation);
        float scale = (float) Math.toRadians(this.colorfulness);
        double angle = rotation;
        double rotatedX = Math.sin(angle) * (-width * dx);
        double scaledHeight = height * dy;
        float resultX = (float) (rotatedX - Math.cos(angle) * scaledHeight) * scale + scaledX;
        float resultY = scale * (float) (Math.cos(angle) * (width * dx) - Math.sin(angle) * scaledHeight) + scaledY;
        point[0] = resultX;
        point[1] = resultY;
    }

    public int toColor(ViewingConditions viewingConditions) {
        float alpha = 0.0f;
        // With chroma or J at 0, alpha stays 0, which also avoids dividing by sqrt(0) when J is 0.
        if (!(((double) this.chroma) == 0.0d || ((double) this.lightness) == 0.0d)) {
            alpha = this.chroma / ((float) Math.sqrt(((double) this.lightness) / 100.0d));
        }
        float c = viewingConditions.c;
        float fl = viewingConditions.fl;
        // Inverts alpha = (1.64 - 0.29^c)^0.73 · t^0.9 by raising to 1/0.9.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, c), 0.73), 1.1111111111111112);
        double hueRadians = this.hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        float ac = viewingConditions.nc * (float) Math.pow(this.lightness / 100.0, 1.0 / viewingConditions.yb / viewingConditions.z);
        float p1 = eHue * 3846.1538F * viewingConditions.la * viewingConditions.nb;
        float p2 = ac / viewingConditions.n;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
        float a = hCos * gamma;
        float b = gamma * hSin;
        float p2Scaled = p2 * 460.0F;
        float rA = (288.0F * b + (451.0F * a + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (p2Scaled - a * 220.0F - b * 6300.0F) / 1403.0F;
        // Undo the cone response compression
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float rSignum = Math.signum(rA);
        float flScale = 100.0F / fl;
        float rC = rSignum * flScale * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * flScale * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * flScale * (float) Math.pow(bCBase, 2.380952380952381);
        float[] rgbD = viewingConditions.rgbD;
        // Dividing by rgbD undoes the adaptation scaling applied in fromColor.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        float[][] camToXyz = EdgeToEdgeHelper.CAM16RGB_TO_XYZ;
        float[] xRow = camToXyz[0];
        float x = xRow[0] * rF + xRow[1] * gF + xRow[2] * bF;
        float[] yRow = camToXyz[1];
        float y = yRow[0] * rF + yRow[1] * gF + yRow[2] * bF;
        float[] zRow = camToXyz[2];
        float z = rF * zRow[0] + gF * zRow[1] + bF * zRow[2];
        return ColorUtils.xyzToColor(x, y, z);
    }
}
