/*
 * Loads an emoji font on a background thread. load stores the callback and queues a task on a
 * lazily created single-worker executor, and fetchFont asks a font provider for the font described
 * by config and returns the first match. Every field that load and reset touch is guarded by lock.
 * reset drops the callback, main handler and executors, so the next load builds a fresh pool.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EmojiFontLoader implements EmojiLoader {
    public Handler mainHandler;
    /**
     * Guards callback, mainHandler and both executor fields.
     */
    public final Object lock = new Object();
    public final Context appContext; // 应用上下文
    public final FontConfig config;
    public ViewHelpers callback;
    public ThreadPoolExecutor currentExecutor;
    public final Account2 provider;
    public ThreadPoolExecutor executor;

    public EmojiFontLoader(Context context, FontConfig fontConfig) {
        NullChecks.checkNotNull("Context cannot be null", context);
        // Holding the application context keeps the loader from retaining an activity.
        this.appContext = context.getApplicationContext();
        this.config = fontConfig;
        this.provider = EmojiFontDefaults.defaultProvider;
    }

    @Override
    public final void load(ViewHelpers ql) {

        // 保存回调
        synchronized (this.lock) {
            this.callback = ql;
        }

        // 处理回调
        synchronized (this.lock) {
            // Rechecked under the lock because reset may clear the callback between the two
            // synchronized blocks, in which case no task is queued.
            if (this.callback == null) {
                return;
            }
            if (this.currentExecutor == null) {
                NamedThreadFactory threadFactory = new NamedThreadFactory("emojiCompat", 0);
                // Zero core threads, at most one worker and an unbounded queue make tasks run one
                // at a time in submission order; with core timeout allowed, the worker exits after
                // 15 idle seconds.
                ThreadPoolExecutor threadPoolExecutor =
                        new ThreadPoolExecutor(
                                0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
                threadPoolExecutor.allowCoreThreadTimeOut(true);
                this.executor = threadPoolExecutor;
                this.currentExecutor = threadPoolExecutor;
            }
            // 在线程池中执行加载任务
            this.currentExecutor.execute(new TaskRunnable3(21, this));
        }
    }

    public final void reset() {
        synchronized (this.lock) {
            this.callback = null;
            Handler handler = this.mainHandler;
            if (handler != null) {
                handler.removeCallbacks(null);
            }
            this.mainHandler = null;
            ThreadPoolExecutor threadPoolExecutor = this.executor;
            if (threadPoolExecutor != null) {
                // shutdown lets already queued tasks finish but accepts no new ones.
                threadPoolExecutor.shutdown();
            }
            this.currentExecutor = null;
            this.executor = null;
        }
    }

    public final SystemFontInfo fetchFont() {
        MotionState result;
        try {
            Account2 provider = this.provider;
            Context context = this.appContext;
            FontConfig fontConfig = this.config;
            provider.getClass();
            // The request list holds exactly one entry, the config, and is passed on unmodifiable.
            ArrayList arrayList = new ArrayList(1);
            Objects.requireNonNull(fontConfig);
            arrayList.add(fontConfig);
            result = FontRequester.requestFonts(context, Collections.unmodifiableList(arrayList));
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("provider not found", e);
        }

        int status = result.index;
        // A non-zero status from the request aborts with that status code in the message.
        if (status != 0) {
            throw new RuntimeException(FormatUtils.format(status, "fetchFonts failed (", ")"));
        }

        SystemFontInfo[] systemFontInfoArr =
                (SystemFontInfo[]) ((List) result.source).get(0);
        // Only the first font of the first result entry is returned; a null or empty entry is an
        // error rather than a fallback.
        if (systemFontInfoArr == null || systemFontInfoArr.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return systemFontInfoArr[0];
    }

}
