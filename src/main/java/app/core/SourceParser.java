package app.core;

import android.content.Context;
import android.widget.TextView;

/**
 * The local source: UrlUtils's site parsing under the name its callers use, plus the end of a
 * source-configuration refresh. The holder (null when the refresh ran in the background) carries the
 * settings screen's refresh flag (records), refresh button (entries), context (source) and status line (pending).
 */
public final class SourceParser extends UrlUtils {
    public static final HttpClient client = httpClient;

    private SourceParser() {
    }

    /** The refresh kept the configuration that was there (no newer one, or it failed). Any thread. */
    public static void useDefault(TrueTimeHolder holder) {
        mainHandler.post(new ResetRunnable(holder, null));
    }

    /** On the main thread: the saved configuration with this code is now in use. */
    public static void applyCode(TrueTimeHolder holder, String code) {
        if (holder == null) {
            return;
        }
        boolean[] refreshing = (boolean[]) holder.records;
        refreshing[0] = false;
        TextView refreshButton = (TextView) holder.entries;
        refreshButton.setEnabled(true);
        ((TextView) holder.pending).setText(buildCookieValue((Context) holder.source));
    }
}
