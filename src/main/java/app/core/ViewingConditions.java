/*
 * Holds CAM16 viewing-condition parameters, with DEFAULT computed once at class load from
 * EdgeToEdgeHelper's white point, luminance and XYZ-to-CAM16 RGB matrix. The static block derives
 * them in order: the white point in cone space, the degree of adaptation, the luminance adaptation
 * factor fl, the background factors and the achromatic white aw.
 */
package app.core;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float aw;
    public final float c;
    public final float fl;
    public final float fLRoot;
    public final float n;
    public final float nbb;
    public final float ncb;
    public final float nc;
    public final float[] rgbD;
    public final float z;

    // Conditions derived from the default white point and adapting luminance.
    static {
        float[] whitePoint = EdgeToEdgeHelper.whitePoint;
        // 63.66197723675813 equals 200/π, and the product is divided by 100.
        float adaptingLuminance = (float) (EdgeToEdgeHelper.getLuminance() * 63.66197723675813 / 100.0);
        float[][] matrix = EdgeToEdgeHelper.XYZ_TO_CAM16RGB;
        float rW = whitePoint[0];
        float gW = whitePoint[1];
        float bW = whitePoint[2];
        float rgbR = rW * matrix[0][0] + gW * matrix[0][1] + bW * matrix[0][2];
        float rgbG = rW * matrix[1][0] + gW * matrix[1][1] + bW * matrix[1][2];
        float rgbB = rW * matrix[2][0] + gW * matrix[2][1] + bW * matrix[2][2];
        // The condition compares constants and is always true, so c is always 0.69.
        float c = 1.0f >= 0.9d ? 0.69f : 0.655f;
        // 0.2777778 is 1/3.6, and the result is clamped to the range 0 to 1 below.
        float degree = (1.0f - ((float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f)) * 0.2777778f) * 1.0f;
        if (degree > 1.0f) {
            degree = 1.0f;
        } else if (degree < 0.0f) {
            degree = 0.0f;
        }
        // With degree 1, each factor is 100 over the white channel; with degree 0, it is 1.
        float[] rgbD = {
                100.0f / rgbR * degree + 1.0f - degree,
                100.0f / rgbG * degree + 1.0f - degree,
                100.0f / rgbB * degree + 1.0f - degree};
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        // As luminance grows, k4 shrinks quickly, so under bright conditions fl is close to 0.1
        // times the cube root of five times the luminance.
        float fl = 0.1f * k4F * k4F * ((float) Math.cbrt(adaptingLuminance * 5.0d)) + k4 * adaptingLuminance;
        float n = EdgeToEdgeHelper.getLuminance() / whitePoint[1];
        float z = ((float) Math.sqrt(n)) + 1.48f;
        // The same value is passed as both nbb and ncb.
        float nbb = 0.725f / ((float) Math.pow(n, 0.2d));
        float[] rgbAFactors = {
                (float) Math.pow(rgbD[0] * fl * rgbR / 100.0d, 0.42d),
                (float) Math.pow(rgbD[1] * fl * rgbG / 100.0d, 0.42d),
                (float) Math.pow(rgbD[2] * fl * rgbB / 100.0d, 0.42d)};
        // Each adapted white channel is compressed by the 0.42 power and the curve 400x/(x+27.13)
        // before aw weights the channels 2, 1 and 0.05.
        float[] rgbA = {
                rgbAFactors[0] * 400.0f / (rgbAFactors[0] + 27.13f),
                rgbAFactors[1] * 400.0f / (rgbAFactors[1] + 27.13f),
                rgbAFactors[2] * 400.0f / (rgbAFactors[2] + 27.13f)};
        float aw = (rgbA[0] * 2.0f + rgbA[1] + rgbA[2] * 0.05f) * nbb;
        // Arguments must follow the constructor's order: n, aw, nbb, ncb, c, nc, rgbD, fl, fLRoot,
        // z. Here nc is 1.0 and fLRoot is fl to the power 0.25.
        DEFAULT = new ViewingConditions(n, aw, nbb, nbb, c, 1.0f, rgbD, fl, (float) Math.pow(fl, 0.25d), z);
    }

    public ViewingConditions(float n, float aw, float nbb, float ncb, float c, float nc, float[] rgbD, float fl, float fLRoot, float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.fLRoot = fLRoot;
        this.z = z;
    }
}
