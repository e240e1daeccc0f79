/*
 * Click listener for a row of player option views: kind 0 chooses the decoder mode and any other
 * kind the video resize mode. Both restyle the group's TextViews to mark the clicked one, store
 * value under a decoded preference key, then apply the choice to AzPlayerView. A decoder change
 * calls initPlayer and restores media, position and play state on the player.
 */
package app.core;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.ui.AspectRatioFrameLayout;

import com.garbetro.android.video.play.AzPlayerView;

public final class PlayerOptionClickListener implements View.OnClickListener {

    /**
     * Kind 0 runs the decoder branch; every other kind runs the resize branch.
     */
    public final int kind;
    public final AzPlayerView playerView;
    public final LinearLayout group;
    public final SharedPreferences preferences;
    /**
     * The option number that is saved and applied; its meaning depends on kind.
     */
    public final int value;

    public PlayerOptionClickListener(AzPlayerView playerView, LinearLayout group, SharedPreferences preferences, int value, int kind) {
        this.kind = kind;
        this.playerView = playerView;
        this.group = group;
        this.preferences = preferences;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                AzPlayerView playerView = this.playerView;
                LinearLayout group = this.group;
                SharedPreferences preferences = this.preferences;
                int value = this.value;
                // Each TextView child is restyled, marked selected only when it is the clicked
                // view v; children of other types are left alone.
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (child instanceof TextView) {
                        playerView.styleChoiceView((TextView) child, child == v);
                    }
                }
                // apply writes in the background, so saving does not block the click.
                preferences.edit().putInt(AppUtils2.decodeText( 1604438975, ""), value).apply();
                // Value 1 maps to ALTERNATIVE and any other value to DEFAULT.
                DecoderMode newMode = (value == 1) ? DecoderMode.ALTERNATIVE : DecoderMode.DEFAULT;
                // Clicking the already active option saves it but skips the rebuild.
                if (newMode != playerView.decoderMode) {
                    playerView.decoderMode = newMode;
                    // Position and play state come from the current player before initPlayer is
                    // called; with no player they default to 0 and false.
                    long currentPos = playerView.player != null ? playerView.player.getCurrentPosition() : 0;
                    boolean wasPlaying = playerView.player != null && playerView.player.isPlaying();
                    playerView.initPlayer(playerView.decoderMode);
                    // Media is reloaded only when a URL is set; otherwise the saved position and
                    // play state go unused.
                    if (!TextUtils.isEmpty(playerView.mediaUrl)) {
                        MediaItem mediaItem = MediaItem.fromUri(playerView.mediaUrl);
                        playerView.player.setMediaItem(mediaItem);
                        playerView.player.prepare();
                        // A position of 0 needs no seek.
                        if (currentPos > 0) {
                            playerView.player.seekTo(currentPos);
                        }
                        if (wasPlaying) {
                            playerView.player.play();
                        }
                        playerView.setNetworkSpeedVisible(true);
                    }
                }
                return;
            }
            default: {
                AzPlayerView playerView = this.playerView;
                LinearLayout group = this.group;
                SharedPreferences preferences = this.preferences;
                int value = this.value;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (child instanceof TextView) {
                        playerView.styleChoiceView((TextView) child, child == v);
                    }
                }
                // Stored under its own decoded key, separate from the decoder choice.
                preferences.edit().putInt(AppUtils2.decodeText( 297015847, ""), value).apply();
                // The mode is set only when the inner playerView exists; a value other than 0, 1
                // or 2 is saved but changes no mode, though requestLayout still runs.
                if (playerView.playerView != null) {
                    if (value == 0) {
                        // 适合屏幕（有黑边）：等同于 FIT
                        playerView.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    } else if (value == 1) {
                        // 填充裁切（无黑边）：等同于 ZOOM
                        playerView.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                    } else if (value == 2) {
                        // 拉伸全屏（无黑边）：等同于 FILL
                        playerView.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                    }
                    // 强制刷新布局，让变化立刻生效
                    playerView.playerView.requestLayout();
                }
                return;
            }
        }
    }
}
