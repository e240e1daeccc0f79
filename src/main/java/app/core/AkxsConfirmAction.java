package app.core;

import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.garbetro.android.tools.AkxsActivity;

/** The keyword typed in the Akxs search dialog: switches the list to search mode and asks for the first page. */
public final class AkxsConfirmAction implements Consumer<String> {
    public final AkxsActivity activity;

    public AkxsConfirmAction(AkxsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String keyword) {
        String text = keyword == null ? "" : keyword.trim();
        if (TextUtils.isEmpty(text)) return;
        activity.mode = AppUtils2.decodeText(331807679, "");
        activity.subtitleText = text;
        activity.rebuildChips();
        activity.requestSearch(text, 1, true, true);
    }
}
