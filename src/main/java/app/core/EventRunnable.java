/*
 * A single Runnable holds an object and a long, and when run it applies the long to that object
 * according to a kind code. The long can go to an audio event dispatcher or a preload media
 * source, become a formatted date shown as an input field error, or become a player seek. Because
 * the work happens in run(), the target's state is read when the task executes, not when it is
 * built.
 */
package app.core;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

import com.garbetro.android.video.play.AzPlayerView;
import com.garbetro.android.video.play.WatchTogetherActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.core.ex2;
import app.core.nj1;

public final class EventRunnable implements Runnable {
    public final int kind; // 0=audio dispatcher, 1=date error, 2=preload source, other=player seek
    public final Object target;
    /**
     * In the date case this is epoch milliseconds, passed to setTimeInMillis; in the other cases
     * it is handed on unchanged.
     */
    public final long value;

    public EventRunnable(Object target, long value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        long value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher.O0oO((AudioRendererEventListener.EventDispatcher) target, value);
                return;
            case 1:
                FieldHolder fieldHolder = (FieldHolder) target;
                Calendar now = CalendarUtil.now();
                Calendar calendar = CalendarUtil.getCalendar(null);
                calendar.setTimeInMillis(value);
                // Calendar field 1 is YEAR. A date in the current year uses the short
                // month-and-day skeleton "MMMd", and a date in any other year goes through
                // ex2.formatDate.
                String formatDate = now.get(1) == calendar.get(1) ? CalendarUtil.getFormat("MMMd", Locale.getDefault()).format(new Date(value)) : ex2.formatDate(value);
                String str = formatDate;
                // Spaces become char 160, a no-break space, so the date is not split across lines
                // inside the error message.
                fieldHolder.inputLayout.setError(String.format(fieldHolder.datePattern, str.replace(' ', (char) 160)));
                ParcelableLong parcelableLong = fieldHolder.parcel;
                fieldHolder.field.getError();
                parcelableLong.getClass();
                fieldHolder.task.execute();
                return;
            case 2:
                PreloadMediaSource.O0oO((PreloadMediaSource) target, value);
                return;
            default:
                WatchTogetherActivity watchTogetherActivity = (WatchTogetherActivity) target;
                nj1 httpClient = WatchTogetherActivity.httpClient;
                // A finishing activity is skipped, so a late seek never reaches a player that is
                // being torn down.
                if (watchTogetherActivity.isFinishing()) {
                    return;
                }
                AzPlayerView azPlayerView = watchTogetherActivity.playerView;
                if (azPlayerView != null) {
                    azPlayerView.seekToPosition(value, true);
                }
                return;
        }
    }
}
