/*
 * Plays a generated tone through an AudioTrack until the activity's running flag is cleared. A
 * native call builds a 16-bit mono wave from the frequency, sweep and amplitude. A streaming track
 * is then created, stored on the activity, and fed the same buffer over and over. A missing wave
 * or any throwable posts a SpeakerCleanRunnable to the activity's handler. releaseTrack runs on
 * every exit path.
 */
package app.core;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import com.garbetro.android.tools.NativeToolsBridge;
import com.garbetro.android.tools.SpeakerCleanActivity;

public final class SpeakerWaveRunnable implements Runnable
{
    public final SpeakerCleanActivity activity;
    public final float frequency;
    public final float sweep;
    public final float amplitude;

    public SpeakerWaveRunnable(final SpeakerCleanActivity activity, final float frequency,
                               final float sweep, final float amplitude)
    {
        this.activity = activity;
        this.frequency = frequency;
        this.sweep = sweep;
        this.amplitude = amplitude;
    }

    @Override
    public void run()
    {
        try
        {
            // The 44100 Hz sample rate passed here must match the rate in the AudioTrack format
            // below, or the tone would play at the wrong pitch.
            final short[] wave = NativeToolsBridge.nativeGenSpeakerWave(
                    44100,
                    frequency,
                    sweep,
                    3.0F,
                    amplitude
            );
            // A null or empty wave posts mode 0 and returns early; the finally block still calls
            // releaseTrack even though no track was built.
            if(wave == null || wave.length == 0)
            {
                activity.handler.post(new SpeakerCleanRunnable(activity, 0));
                return;
            }
            // Channel mask 4 is CHANNEL_OUT_MONO and encoding 2 is ENCODING_PCM_16BIT; the same
            // values are used in the AudioFormat below.
            final int minBuf = AudioTrack.getMinBufferSize(44100, 4, 2);
            // Each 16-bit sample takes two bytes. For example, 10000 samples need 20000 bytes, and
            // the larger of that and the platform minimum becomes the buffer size.
            final int bufSize = Math.max(minBuf, wave.length * 2);
            // Usage 1 is USAGE_MEDIA and content type 4 is CONTENT_TYPE_SONIFICATION.
            final AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(1)
                    .setContentType(4)
                    .build();
            final AudioFormat fmt = new AudioFormat.Builder()
                    .setEncoding(2)
                    .setSampleRate(44100)
                    .setChannelMask(4)
                    .build();
            final AudioTrack track = new AudioTrack.Builder()
                    .setAudioAttributes(attrs)
                    .setAudioFormat(fmt)
                    .setBufferSizeInBytes(bufSize)
                    .setTransferMode(1)
                    .build();
            activity.audioTrack = track;
            track.play();
            // In streaming mode a blocking write returns once the samples are queued, so each pass
            // replays the whole wave. A negative return is an error code and ends the loop.
            while(activity.running)
            {
                final int written = track.write(wave, 0, wave.length);
                if(written < 0)
                    break;
            }
        }
        catch(final Throwable t)
        {
            // Mode 1 reports failure. Catching Throwable also covers errors thrown from the native
            // call or from building the track.
            activity.handler.post(new SpeakerCleanRunnable(activity, 1));
        }
        finally
        {
            activity.releaseTrack();
        }
    }
}
