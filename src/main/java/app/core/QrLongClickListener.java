package app.core;

import android.view.View;

import com.garbetro.android.tools.EwmscActivity;

/** Long press on the logo row of EwmscActivity: takes the logo out of the QR code. */
public final class QrLongClickListener implements View.OnLongClickListener {
    public final EwmscActivity activity;

    public QrLongClickListener(EwmscActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (activity.logoBitmap == null) {
            return false;
        }
        activity.logoBitmap = null;
        activity.logoView.setImageBitmap(null);
        activity.logoCard.setVisibility(View.GONE);
        activity.logoStatusText.setText("");
        activity.scheduleUpdate();
        return true;
    }
}
