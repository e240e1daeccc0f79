/*
 * Executor whose kind fixes where runnables go: 0 posts them to an Android Handler, 1 to a Media3
 * HandlerWrapper, and any other value passes the target and runnable to SimpleBasePlayer.oOO0.
 * target must be the type its kind expects, or execute throws ClassCastException.
 */
package app.core;

import android.os.Handler;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.HandlerWrapper;

import java.util.concurrent.Executor;

public final class PostingExecutor implements Executor {
    public final int kind;
    public final Object target;

    public PostingExecutor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                ((Handler) this.target).post(runnable);
                return;
            case 1:
                ((HandlerWrapper) this.target).post(runnable);
                return;
            default:
                SimpleBasePlayer.oOO0((SimpleBasePlayer) this.target, runnable);
                return;
        }
    }
}
