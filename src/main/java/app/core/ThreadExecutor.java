/*
 * Executor whose mode picks where a task runs: 0 posts it to MainHandler2.handler, 1 starts a new
 * thread for each task, 2 posts to the handler from BitmapHandlerUtils.getMainHandler, and any
 * other value runs it on the calling thread. getInstance lazily creates one shared mode-0 instance
 * and, only on the call that creates it, records the application context in appContext.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ThreadExecutor implements Executor {
    public static Context appContext;
    public static volatile ThreadExecutor instance;
    public final int mode;

    public ThreadExecutor(int mode) {
        this.mode = mode;
    }

    public static ThreadExecutor getInstance(Context context) {
        if (instance == null) {
            synchronized (ThreadExecutor.class) {
                // Checked again under the lock so two threads that both saw null create only one
                // instance; instance is volatile, so the unlocked read sees a fully built object.
                if (instance == null) {
                    // The application context, not the one passed in, goes into the static field;
                    // later calls ignore their context argument.
                    Context applicationContext = context.getApplicationContext();
                    NullChecks.checkNotNull(applicationContext);
                    ThreadExecutor.appContext = applicationContext;
                    instance = new ThreadExecutor(0);
                }
            }
        }
        return instance;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                MainHandler2.handler.post(runnable);
                return;
            case 1:
                new Thread(runnable).start();
                return;
            case 2:
                BitmapHandlerUtils.getMainHandler().post(runnable);
                return;
            default:
                runnable.run();
        }
    }
}
