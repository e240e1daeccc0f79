/*
 * Computes, for a location and instant, two event times around that instant and a state flag,
 * storing them in mutable fields so one instance can be reused across calls. Callers read
 * sunriseMillis, sunsetMillis and state after calculate returns; each call overwrites all three.
 */
package app.core;

public final class SunTimesCalculator {
    public static SunTimesCalculator instance;
    public long sunriseMillis;
    public long sunsetMillis;
    public int state;

    public final void calculate(double latitude, double longitude, long timeMillis) {
        // Times are counted in days from the 946728000000 ms offset, which is added back when the
        // results are converted to milliseconds.
        float elapsed = (float) (timeMillis - 946728000000L);
        float days = elapsed / 8.64E7f;
        float meanAnomaly = (days * 0.01720197f) + 6.24006f;
        double anomaly = meanAnomaly;
        double center = (Math.sin(anomaly) * 0.03341960161924362d) + anomaly;
        double center2 = center + (Math.sin(2.0f * meanAnomaly) * 3.4906598739326E-4d);
        double solarLongitude = center2 + (Math.sin(meanAnomaly * 3.0f) * 5.236000106378924E-6d) + 1.796593063d + 3.141592653589793d;
        // the day offset is added in float precision
        long transitDay = Math.round((days - 9.0E-4f) - (-longitude / 360.0d));
        double transitBase = (transitDay + 9.0E-4f) + (-longitude / 360.0d);
        double transitCorrected = transitBase + (0.0053d * Math.sin(anomaly));
        double solarTransit = transitCorrected + (Math.sin(solarLongitude * 2.0d) * (-0.0069d));
        double declination = Math.asin(Math.sin(solarLongitude) * Math.sin(0.4092797040939331d));
        double cosHourAngle = (Math.sin(-0.10471975803375244d) - (Math.sin(0.01745329238474369d * latitude) * Math.sin(declination))) / (Math.cos(0.01745329238474369d * latitude) * Math.cos(declination));
        // No crossing this day: a cosine at or above 1 sets state 1, at or below -1 sets state 0,
        // and both times become -1.
        if (cosHourAngle >= 1.0d) {
            this.state = 1;
            this.sunriseMillis = -1L;
            this.sunsetMillis = -1L;
        } else if (cosHourAngle <= -1.0d) {
            this.state = 0;
            this.sunriseMillis = -1L;
            this.sunsetMillis = -1L;
        } else {
            float hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586d);
            // By the arithmetic, sunriseMillis is transit plus the hour angle, so it holds the
            // later of the two times and sunsetMillis the earlier.
            this.sunriseMillis = Math.round((solarTransit + hourAngle) * 8.64E7d) + 946728000000L;
            long otherMillis = Math.round((solarTransit - hourAngle) * 8.64E7d) + 946728000000L;
            this.sunsetMillis = otherMillis;
            // state is 0 only when timeMillis lies strictly between the two times: with 1000 and
            // 5000, time 3000 gives 0 and 6000 gives 1.
            if (otherMillis < timeMillis && this.sunriseMillis > timeMillis) {
                this.state = 0;
            } else {
                this.state = 1;
            }
        }
    }
}
