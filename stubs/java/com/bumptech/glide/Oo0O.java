// Stand-in for the app's own copy of Glide's entry point (its first-commit name com.bumptech.glide.Oo0O; the copy
// itself is not in the first commit). It hands image loads on to the real Glide library: Oo0o(context) is the
// request-manager retriever, OoO0(context) the screen's app.core.RequestManager.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import java.util.ArrayList;

import app.core.ClassNames;
import app.core.GlideSettings;
import app.core.RequestManager;

public final class Oo0O {
    private static Oo0O instance;

    /** Unused by the copy's callers beyond being read. */
    public final ClassNames O00O = null;
    /** The request managers alive now. */
    public final ArrayList OO0o = new ArrayList();
    /** Default listeners and options of every request. */
    public final GlideSettings O0oO = new GlideSettings();
    public final Context context;

    private Oo0O(Context context) {
        this.context = context;
    }

    public static synchronized Oo0O Oo0o(Context context) {
        if (instance == null) {
            instance = new Oo0O(context.getApplicationContext());
        }
        return instance;
    }

    /** A request manager that lives as long as the application (started at once, never stopped). */
    public RequestManager OoO0(Context context) {
        return new RequestManager(this, new Lifecycle() {
            @Override
            public void addListener(LifecycleListener listener) {
                listener.onStart();
            }

            @Override
            public void removeListener(LifecycleListener listener) {
            }
        }, null, context);
    }
}
