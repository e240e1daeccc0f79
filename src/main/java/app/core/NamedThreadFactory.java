/*
 * ThreadFactory whose mode picks how threads are created. Mode 0 builds a thread directly, named
 * after namePrefix. Modes 1 and others hand namePrefix and the runnable to Util helpers.
 */
package app.core;

import androidx.media3.common.util.Util;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final int mode;

    public final String namePrefix;

    public NamedThreadFactory(String namePrefix, int mode) {
        this.mode = mode;
        this.namePrefix = namePrefix;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case 0:
                Thread thread = new Thread(runnable, this.namePrefix);
                // 10 is Thread.MAX_PRIORITY.
                thread.setPriority(10);
                return thread;
            case 1:
                return Util.O0oO(this.namePrefix, runnable);
            default:
                return Util.Ooo0(this.namePrefix, runnable);
        }
    }
}
