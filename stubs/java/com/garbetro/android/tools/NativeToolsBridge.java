// Stand-in for the app's native tools library (not available): the same call, done in Java.
package com.garbetro.android.tools;

public final class NativeToolsBridge {

    private NativeToolsBridge() {
    }

    /**
     * 16-bit mono samples of a tone that sweeps between lowHz and highHz (up and back once a second)
     * and is switched on and off pulseRate times a second, for the given seconds.
     */
    public static short[] nativeGenSpeakerWave(int sampleRate, float lowHz, float highHz, float seconds, float pulseRate) {
        int count = (int) (sampleRate * seconds);
        if (count <= 0 || lowHz <= 0 || highHz < lowHz) {
            return new short[0];
        }
        short[] out = new short[count];
        double phase = 0;
        for (int i = 0; i < count; i++) {
            double t = (double) i / sampleRate;
            double within = t - Math.floor(t);
            double sweep = within < 0.5 ? within * 2 : (1 - within) * 2;
            double hz = lowHz + (highHz - lowHz) * sweep;
            phase += 2 * Math.PI * hz / sampleRate;
            boolean on = pulseRate <= 0 || ((t * pulseRate) - Math.floor(t * pulseRate)) < 0.5;
            out[i] = on ? (short) (Math.sin(phase) * 0.9 * Short.MAX_VALUE) : 0;
        }
        return out;
    }
}
