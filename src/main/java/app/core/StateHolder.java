/*
 * Holds several od1 value slots that are created lazily and updated through postValue. On the main
 * thread a value is written directly; on any other thread it is stored and a task is scheduled on
 * the main looper.
 */
package app.core;

import android.os.Looper;

import app.core.fb;
import app.core.od1;
import app.core.q20;
import app.core.z1;

public class StateHolder extends Closeable2 implements MutableState {
    public od1 stateData;      // 状态
    public od1 titleData;      // 标题
    public od1 messageData;    // 消息
    public od1 countData;      // 计数
    public od1 progressData;   // 进度
    public od1 valueData;      // 值
    public od1 errorData;      // 错误
    public od1 flagData;       // 标志
    public ClassNames presenter;
    public int version = 0;
    public boolean pending;

    /**
     * Off the main thread the value is stored under the lock on data.Oo0O. A post is scheduled
     * only if the slot held od1.oO0O before this write; later writes before then just replace the
     * stored value.
     */
    public static void postValue(od1 data, Object value) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            data.O0Oo(value);
        } else {
            // 非主线程：暂存值，仅在尚无待处理值时投递到主线程
            boolean wasDirty;
            synchronized (data.Oo0O) {
                wasDirty = data.O0Oo == od1.oO0O;
                data.O0Oo = value;
            }
            if (wasDirty) {
                fb executor = fb.o0OOo();
                z1 postTask = data.OOo0;
                q20 mainExecutor = executor.oOO0;
                // The main-looper handler is created once and checked again inside the lock, so
                // two threads racing on first use do not both create it.
                if (mainExecutor.oOo0 == null) {
                    synchronized (mainExecutor.oOO0) {
                        if (mainExecutor.oOo0 == null) {
                            mainExecutor.oOo0 = q20.o0OOo(Looper.getMainLooper());
                        }
                    }
                }
                mainExecutor.oOo0.post(postTask);
            }
        }
    }

    public final void setTitle(CharSequence title) {
        // The field stays null until the first setter call creates it.
        if (this.titleData == null) {
            this.titleData = new od1();
        }
        postValue(this.titleData, title);
    }

    public final void setCount(int count) {
        if (this.countData == null) {
            this.countData = new od1();
        }
        // The int is boxed to an Integer before it is stored.
        postValue(this.countData, count);
    }

    // A saved-state key's holder: the new value goes to the value data.
    public void update(Object value) {
        if (this.valueData == null) {
            this.valueData = new od1();
        }
        postValue(this.valueData, value);
    }
}
