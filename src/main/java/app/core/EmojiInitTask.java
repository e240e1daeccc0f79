/*
 * Runnable whose kind 0 loads the configured EmojiCompat inside a systrace section. Every other
 * kind does nothing.
 */
package app.core;

import android.os.Trace;

import java.lang.reflect.Method;

public final class EmojiInitTask implements Runnable{

    public final int kind;

    public EmojiInitTask(int kind){
        this.kind = kind;
    }

    private void noOp(){ }

    @Override
    public final void run() {

        switch (kind){
            case 0:{

                try{

                    Method method = ReflectionCache.method;
                    // The section is ended in finally, so a throwing load still leaves begin and
                    // end balanced on this thread.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");

                    // Load only once EmojiCompat has been configured
                    if (EmojiCompat.sInstance != null) {
                        EmojiCompat.get().load();
                    }

                }finally {

                    Method method = ReflectionCache.method;
                    Trace.endSection();
                }

            }
            break;
            default:
                return;
        }
    }
}
