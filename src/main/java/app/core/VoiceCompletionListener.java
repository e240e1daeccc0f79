package app.core;

import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

/** The voice has played to its end: the bar and the time go back to the start. */
public final class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SeekBar seekBar;
    public final TextView currentView;

    public VoiceCompletionListener(SeekBar seekBar, TextView currentView) {
        this.seekBar = seekBar;
        this.currentView = currentView;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        seekBar.setProgress(0);
        currentView.setText(String.format(AppUtils2.decodeText(818355021, ""), 0, 0));
    }
}
