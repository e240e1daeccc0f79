/*
 * A Runnable that carries a target, a payload, a long position and a type code, and on run
 * performs one of three deferred actions chosen by type. Type 0 installs a bitmap as the result on
 * an IdPhotoActivity and puts the position into its hint text. Type 1 passes target, payload and
 * position to a static method of the video renderer event dispatcher. Any other type stamps the
 * position on a RoomMember and records it in the WatchTogetherActivity's message ids.
 */
package app.core;

import android.graphics.Bitmap;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.garbetro.android.tools.IdPhotoActivity;
import com.garbetro.android.video.play.WatchTogetherActivity;

public final class DeferredAction implements Runnable {
    public final int type;
    public final Object target;
    public final long position;
    public final Object payload;

    /**
     * General constructor. The type picks the branch in run: 0, 1, or any other value for the
     * default branch.
     */
    public DeferredAction(Object target, Object payload, long position, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
        this.position = position;
    }

    /**
     * Fixes the type at 2, which run handles in its default branch.
     */
    public DeferredAction(WatchTogetherActivity target, long position, RoomMember payload) {
        this.type = 2;
        this.target = target;
        this.position = position;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                IdPhotoActivity idPhotoActivity = (IdPhotoActivity) this.target;
                Bitmap bitmap = (Bitmap) this.payload;
                int bgColor = IdPhotoActivity.DEFAULT_BG_COLOR;
                // A finishing or destroyed activity is left untouched, so neither the bitmap field
                // nor any view is updated.
                if (!idPhotoActivity.isFinishing() && !idPhotoActivity.isDestroyed()) {
                    Bitmap previous = idPhotoActivity.resultBitmap;
                    idPhotoActivity.resultBitmap = bitmap;
                    idPhotoActivity.previewImage.setImageBitmap(bitmap);
                    // The hint text becomes a decoded prefix followed by the position value.
                    MathUtils.appendAndSetText("", 1314342717, new StringBuilder().append(AppUtils2.decodeText(1299856436, "")).append(this.position), idPhotoActivity.hintText);
                    // Recycle the replaced bitmap only when it is no longer shown
                    if (previous != null && !previous.isRecycled() && previous != bitmap) {
                        previous.recycle();
                    }

                }
                break;
            case 1:
                VideoRendererEventListener.EventDispatcher.OOo0((VideoRendererEventListener.EventDispatcher) this.target, this.payload, this.position);
                break;
            default:
                WatchTogetherActivity watchTogetherActivity = (WatchTogetherActivity) this.target;
                RoomMember snapshotInfo = (RoomMember) this.payload;
                HttpClient client = WatchTogetherActivity.httpClient;
                // Only a positive position is applied. Zero or a negative value leaves both the
                // member and the id collection unchanged.
                if (this.position > 0) {
                    snapshotInfo.lastModified = this.position;
                    watchTogetherActivity.messageIds.add(this.position);
                }
                break;
        }
    }
}
