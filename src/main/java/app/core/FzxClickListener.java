package app.core;

import android.view.View;

import com.garbetro.android.tools.FzxActivity;

/** Buttons of FzxActivity: 0 back, 1 add a track, 2 delete the selected track (one always stays). */
public final class FzxClickListener implements View.OnClickListener {
    public final FzxActivity activity;
    public final int mode;

    public FzxClickListener(FzxActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        FzxActivity a = this.activity;
        switch (mode) {
            case 0:
                a.finish();
                return;
            case 1:
                FzxActivity.tracks.add(new Track(AppUtils2.decodeText(1533879691, "") + a.nextTrackNumber++));
                a.currentTrackIndex = FzxActivity.tracks.size() - 1;
                break;
            default:
                if (FzxActivity.tracks.size() <= 1 || !a.hasValidSelection()) {
                    return;
                }
                FzxActivity.tracks.remove(a.currentTrackIndex);
                a.currentTrackIndex = Math.max(0, a.currentTrackIndex - 1);
        }
        a.refreshTrackTabs();
        a.loadTrackIntoControls();
        if (FzxActivity.overlayView != null) {
            FzxActivity.overlayView.invalidate();
        }
    }
}
