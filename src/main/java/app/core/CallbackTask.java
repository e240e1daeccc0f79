package app.core;

import android.os.IBinder;
import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.lang.reflect.Method;

/**
 * One name for several posted steps:
 * a sound lookup of the audio search screen failed (mode 0 a bad answer, 1 no answer);
 * a swiped view finished settling (dismissed or back in place);
 * an activity being recreated is stopped at once (kind 4), so that it doesn't leak;
 * a sign-in finished (kind 16): its result goes to the sign-in's callbacks.
 */
public final class CallbackTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final boolean flag;

    public CallbackTask(ActivityCallback2 callback, int mode) {
        this(mode, callback, null, false);
    }

    public CallbackTask(SwipeDismissBehavior behavior, View view, boolean dismissed) {
        this(8, behavior, view, dismissed);
    }

    public CallbackTask(int kind, Object target, Object payload) {
        this(kind, target, payload, false);
    }

    public CallbackTask(int kind, Object target, Object payload, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            case 1: {
                AppUtils.dismissLoadingDialog();
                AppUtils3.postToMainThread(((ActivityCallback2) target).activity, StringDecoder.decodeText(410269420, ""));
                return;
            }
            case 4:
                stopActivity(target, payload);
                return;
            case 8: {
                SwipeDismissBehavior.OnDismissListener listener = ((SwipeDismissBehavior) target).getListener();
                if (flag && listener != null) {
                    listener.onDismiss((View) payload);
                }
                return;
            }
            default: {
                SignInClientImpl client = (SignInClientImpl) target;
                ResolveRequest request = (ResolveRequest) payload;
                if (client.callbacks != null) {
                    client.callbacks.onResult(request.result);
                }
            }
        }
    }

    /** Asks the activity thread to stop the activity of the token, as it would before a relaunch. */
    private static void stopActivity(Object activityThread, Object token) {
        try {
            Method stop;
            try {
                stop = activityThread.getClass().getDeclaredMethod("performStopActivity", IBinder.class, boolean.class, String.class);
                stop.setAccessible(true);
                stop.invoke(activityThread, token, false, "AppCompat recreation");
            } catch (NoSuchMethodException e) {
                stop = activityThread.getClass().getDeclaredMethod("performStopActivity", IBinder.class, boolean.class);
                stop.setAccessible(true);
                stop.invoke(activityThread, token, false);
            }
        } catch (Throwable ignored) {
            // the platform offers no such call: the activity stops on its own
        }
    }
}
