/*
 * Adapts a FragmentActivity to several app interfaces. It answers each call by delegating to that
 * activity: view lookup, whether the decor view exists, and the config, pool and storage objects
 * the activity exposes.
 */
package app.core;

import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import app.core.wn2;

/**
 * Activity宿主实现
 */
public final class ActivityHost extends BitOps implements Provider4, AsyncSource, ConfigHolder2, Listener2 {

    public final FragmentActivity activity;
    /**
     * hostActivity and contextActivity are set by the constructor to the same object as activity.
     */
    public final FragmentActivity hostActivity;
    public final FragmentActivity contextActivity;
    public final DebugLog store;
    public final Handler handler;

    public ActivityHost(FragmentActivity activity) {
        this.activity = activity;
        // The no-argument Handler binds to the looper of the constructing thread, so this object
        // must be built on a thread that has a Looper.
        this.handler = new Handler();
        this.store = new DebugLog();
        this.hostActivity = activity;
        this.contextActivity = activity;
    }

    @Override
    public View findViewById(int id) {
        return activity.findViewById(id);
    }

    /**
     * 获取Activity的Window是否已创建
     *
     * @return true=已创建
     */
    @Override
    public boolean hasDecorView() {
        final Window window = activity.getWindow();
        // peekDecorView does not create the decor view, so this check has no side effect; it is
        // false both when there is no window and when the decor is not built yet.
        return (window != null) && (window.peekDecorView() != null);
    }

    @Override
    public SvgParser getConfig() {
        return activity.Oo0oO;
    }


    @Override
    public wn2 getPool() {
        return activity.OoO0();
    }

    @Override
    public ArrayStorage getConfig2() {
        // The cast assumes activity.O0Oo.O0oO holds an ArrayStorage; anything else throws
        // ClassCastException.
        return (ArrayStorage) activity.O0Oo.O0oO;
    }

    @Override
    public void onEvent(DebugLog key, BaseFragment source) {
        // 无需处理
    }
}
