/*
 * Reacts to a dialog closing in one of six ways chosen by mode, casting target to what that mode
 * needs. Modes 0 and 2 clear a static reference to the current dialog only when it still points to
 * the one being closed, so a newer dialog stays registered. The other modes force portrait
 * orientation, rotate a badge view back, stop and release a MediaPlayer, or drop a YsxsActivity's
 * bottom-sheet view fields.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.garbetro.android.tools.LedzmActivity;
import com.garbetro.android.tools.WzyybActivity;
import com.garbetro.android.tools.YsxsActivity;
import com.garbetro.android.video.play.WatchTogetherActivity;

import java.lang.ref.Reference;

/**
 * 弹窗关闭事件监听器
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final Object target;

    public DismissListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    // android.content.DialogInterface$OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int m0 = this.mode;
        Object target = this.target;
        switch (m0) {
            case 0:
                ManagedDialog dialog = (ManagedDialog) target;
                // Compared by identity, so if another dialog has become active since this one
                // opened, that one stays registered.
                if (BitOps.activeDialog == dialog) {
                    BitOps.activeDialog = null;
                    return;
                }
                return;
            case 1:
                Activity ledzmActivity = (LedzmActivity) target;
                int state = LedzmActivity.NONE;
                // 关闭窗口时，强制切为竖屏模式
                ledzmActivity.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            case 2:
                Handler handler = (Handler) target;
                // A null token removes every pending callback and message on this handler, so
                // nothing posted for the dialog runs after it closes.
                handler.removeCallbacksAndMessages(null);

                Reference reference = PermissionHelper.currentDialog;
                // A null or cleared reference gives null here, which never matches the closing
                // dialog.
                DialogHolder holder = reference != null ? (DialogHolder) reference.get() : null;
                if (holder == dialogInterface) {
                    PermissionHelper.currentDialog.clear();
                    PermissionHelper.currentDialog = null;
                    return;
                }
                return;
            case 3:
                WatchTogetherActivity watchTogetherActivity = (WatchTogetherActivity) target;
                ApiClient httpClient = WatchTogetherActivity.httpClient;

                // 将按钮旋转复位
                View view = watchTogetherActivity.badgeView;
                if (view != null) {
                    // Animates the rotation back to zero over 200 ms; a null badge view is
                    // skipped.
                    view.animate().rotation(0.f).setDuration(200).start();
                }
                return;
            case 4:
                MediaPlayer mediaPlayer = (MediaPlayer) target;
                int flag = WzyybActivity.defaultFlag;
                // Any exception from isPlaying, stop or release ends the handler silently.
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                YsxsActivity ysxsActivity = (YsxsActivity) target;
                // Nulling these fields keeps the dismissed sheet's views from staying reachable
                // through the activity.
                ysxsActivity.sheetTitle = null;
                ysxsActivity.sheetEpisode = null;
                ysxsActivity.sheetTime = null;
                ysxsActivity.sheetSeekBar = null;
                ysxsActivity.sheetPlayPauseButton = null;
                ysxsActivity.sheetFavButton = null;
                return;
        }
    }
}
