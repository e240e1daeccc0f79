/*
 * Per-lifecycle image request manager on top of Glide. It tracks requests and their targets,
 * reacts to lifecycle start, stop and destroy, and registers itself with the shared Glide object
 * so that targets can be cleared across managers. The constructor builds the request tracker,
 * picks a connectivity monitor by whether the network-state permission is granted, and stores
 * locked default options cloned from the shared settings. onStart starts idle requests and resumes
 * targets, and onStop pauses running ones. onDestroy clears every target and request, detaches
 * listeners and leaves the registry.
 */
package app.core;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RequestManager implements ComponentCallbacks2, com.bumptech.glide.manager.LifecycleListener {
    public static final ImageRequestBuilder DEFAULT_REQUEST_OPTIONS;
    public final CopyOnWriteArrayList defaultRequestListeners;
    public final MarkerType connectivityMonitor;
    public final Context context;
    /**
     * Posted to the main handler when the manager is built off the main thread; onDestroy removes
     * any pending post.
     */
    public final TaskDispatcher2 clearRunnable;
    public final com.bumptech.glide.Oo0O glide;
    public final Lifecycle lifecycle;
    public final ImageRequestBuilder requestOptions;
    /**
     * Holds the request set, a paused flag and pendingRequests, which collects the requests paused
     * by pauseRequests.
     */
    public final FetchResult2 requestTracker;
    /**
     * Targets whose requests this manager tracks; onDestroy clears each one and then empties the
     * set.
     */
    public final TargetTracker targetTracker;
    public final TreeNode treeNode;

    static {
        // The shared default options decode to Bitmap and are locked against change in place.
        ImageRequestBuilder bitmapOptions = (ImageRequestBuilder) new ImageRequestBuilder().decode(Bitmap.class);
        bitmapOptions.locked = true;
        DEFAULT_REQUEST_OPTIONS = bitmapOptions;
        ((ImageRequestBuilder) new ImageRequestBuilder().decode(GifDrawable.class)).locked = true;
        ImageRequestBuilder dataOptions = (ImageRequestBuilder) ((ImageRequestBuilder) ((ImageRequestBuilder) new ImageRequestBuilder().diskCacheStrategy(DiskCacheStrategy.DATA)).lowPriority()).skipMemoryCache();
    }

    public RequestManager(com.bumptech.glide.Oo0O glide, Lifecycle lifecycle, TreeNode treeNode, Context context) {
        TaskDispatcher2 taskDispatcher2 = new TaskDispatcher2(28, this);
        TargetTracker targetTracker = new TargetTracker();
        this.targetTracker = targetTracker;
        this.clearRunnable = taskDispatcher2;
        this.glide = glide;
        this.lifecycle = lifecycle;
        this.treeNode = treeNode;
        FetchResult2 emptySet = new FetchResult2(4);
        ClassNames classNames = glide.O00O;
        this.requestTracker = emptySet;
        this.context = context;
        Context applicationContext = context.getApplicationContext();
        ConnectivityListener listener = new ConnectivityListener(this, emptySet);
        // Without the ACCESS_NETWORK_STATE permission, a no-op monitor is used, so connectivity
        // changes never reach the tracker's listener.
        MarkerType networkMonitoringListener = ArrayUtils.checkSelfPermission(applicationContext, "android.permission.ACCESS_NETWORK_STATE") == 0 ? new NetworkMonitorRegistration(applicationContext, listener) : new NoOpConnectivityMonitor();
        this.connectivityMonitor = networkMonitoringListener;
        // Registration happens under the registry lock, and registering the same manager twice
        // throws IllegalStateException.
        synchronized (glide.OO0o) {
            if (glide.OO0o.contains(this)) {
                throw new IllegalStateException("Cannot register already registered manager");
            }
            glide.OO0o.add(this);
        }
        char[] cArr = BitmapHandlerUtils.HEX_DIGITS;
        // Off the main thread, the manager does not add itself to the lifecycle here; it posts
        // clearRunnable to the main handler instead.
        if (!(Looper.myLooper() == Looper.getMainLooper())) {
            BitmapHandlerUtils.getMainHandler().post(taskDispatcher2);
        } else {
            lifecycle.addListener(this);
        }
        // The connectivity monitor joins the lifecycle immediately, whatever the calling thread.
        lifecycle.addListener(networkMonitoringListener);
        this.defaultRequestListeners = new CopyOnWriteArrayList(glide.O0oO.defaultRequestListeners);
        GlideSettings settings = glide.O0oO;
        ImageRequestBuilder defaultOptions;
        synchronized (settings) {
            // The shared default options are created once, locked, under the settings lock.
            if (settings.defaultRequestOptions == null) {
                ImageRequestBuilder options = new ImageRequestBuilder();
                options.locked = true;
                settings.defaultRequestOptions = options;
            }
            defaultOptions = settings.defaultRequestOptions;
        }
        synchronized (this) {
            // Works on a clone so the shared defaults stay untouched. A clone that is locked but
            // not auto-cloning throws here, and otherwise it is marked auto-cloning and locked
            // before being stored.
            ImageRequestBuilder clone = (ImageRequestBuilder) defaultOptions.clone();
            if (clone.locked && !clone.autoCloneEnabled) {
                throw new IllegalStateException("You cannot auto lock an already locked options object, try clone() first");
            }
            clone.autoCloneEnabled = true;
            clone.locked = true;
            this.requestOptions = clone;
        }
    }

    /**
     * Wraps the view in a ViewTarget and clears it through clear(Target).
     */
    public final void clear(View view) {
        clear(new ViewTarget(view));
    }

    public final ImageRequest loadDrawable(HttpRequest httpRequest) {
        return new ImageRequest(this.glide, this, Drawable.class, this.context).load(httpRequest);
    }

    /**
     * Clears the paused flag and starts each tracked request that is neither pending nor running,
     * then empties pendingRequests; onStart calls it.
     */
    public final synchronized void pauseAllRequests() {
        FetchResult2 fetchResult2 = this.requestTracker;
        fetchResult2.paused = false;
        ArrayList requests = BitmapHandlerUtils.filterNonNull((Set) fetchResult2.requests);
        int size = requests.size();
        int i = 0;
        while (i < size) {
            Controller request = (Controller) requests.get(i);
            i++;
            if (!request.isPending() && !request.isRunning()) {
                request.start();
            }
        }
        ((HashSet) fetchResult2.pendingRequests).clear();
    }

    /**
     * Returns true when the target has no request, or when this tracker removed its request; in
     * that case the target also leaves targetTracker and loses its request reference. Returns
     * false when this tracker did not remove the request.
     */
    public final synchronized boolean untrackOrDelete(Target target) {
        Controller request = target.getRequest();
        if (request == null) {
            return true;
        }
        if (this.requestTracker.clearAndRemove(request)) {
            this.targetTracker.targets.remove(target);
            target.setRequest(null);
            return true;
        }
        return false;
    }

    public final ImageRequest load(String str) {
        return new ImageRequest(this.glide, this, Drawable.class, this.context).load(str);
    }

    /**
     * Same as load(String).
     */
    public final ImageRequest oOo0(String str) {
        return load(str);
    }

    /**
     * Same as loadDrawable(HttpRequest).
     */
    public final ImageRequest o0Oo(HttpRequest httpRequest) {
        return loadDrawable(httpRequest);
    }

    /**
     * The memory and configuration callbacks are accepted but do nothing here.
     */
    @Override // android.content.ComponentCallbacks2
    public final void onTrimMemory(int i) {
    }

    @Override // android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration configuration) {
    }

    @Override // android.content.ComponentCallbacks
    public final void onLowMemory() {
    }

    @Override
    public final synchronized void onStop() {
        // Targets are stopped first, then each running request is paused and recorded as pending.
        this.targetTracker.onStop();
        pauseRequests();
    }

    @Override
    public final synchronized void onDestroy() {
        // Targets are cleared before the tracker's own sweep, so each target's request is released
        // through clear(Target) first.
        this.targetTracker.onStop();
        synchronized (this) {
            Iterator it = BitmapHandlerUtils.filterNonNull(this.targetTracker.targets).iterator();
            while (it.hasNext()) {
                clear((Target) it.next());
            }
            this.targetTracker.targets.clear();
        }
        FetchResult2 fetchResult2 = this.requestTracker;
        Iterator it = BitmapHandlerUtils.filterNonNull((Set) fetchResult2.requests).iterator();
        while (it.hasNext()) {
            fetchResult2.clearAndRemove((Controller) it.next());
        }
        ((HashSet) fetchResult2.pendingRequests).clear();
        // Detaching from the lifecycle and cancelling a pending clearRunnable stops further
        // callbacks to this destroyed manager.
        this.lifecycle.removeListener(this);
        this.lifecycle.removeListener(this.connectivityMonitor);
        BitmapHandlerUtils.getMainHandler().removeCallbacks(this.clearRunnable);
        com.bumptech.glide.Oo0O glideInstance = this.glide;
        synchronized (glideInstance.OO0o) {
            // Unregistering a manager that is not in the registry throws IllegalStateException.
            if (!glideInstance.OO0o.contains(this)) {
                throw new IllegalStateException("Cannot unregister not yet registered manager");
            }
            glideInstance.OO0o.remove(this);
        }
    }

    /**
     * Sets paused and pauses only running requests, adding each one to pendingRequests.
     */
    public final synchronized void pauseRequests() {
        FetchResult2 fetchResult2 = this.requestTracker;
        fetchResult2.paused = true;
        ArrayList requests = BitmapHandlerUtils.filterNonNull((Set) fetchResult2.requests);
        int size = requests.size();
        int i = 0;
        while (i < size) {
            Controller request = (Controller) requests.get(i);
            i++;
            if (request.isRunning()) {
                request.pause();
                ((HashSet) fetchResult2.pendingRequests).add(request);
            }
        }
    }

    @Override
    public final synchronized void onStart() {
        pauseAllRequests();
        this.targetTracker.onResume();
    }

    public final void clear(Target target) {
        // Null targets are ignored.
        if (target == null) {
            return;
        }
        boolean untracked = untrackOrDelete(target);
        Controller request = target.getRequest();
        // When this manager did not remove the request, every manager registered with the shared
        // Glide object gets a try. Only when none of them removes it is the request detached from
        // the target and cleared directly.
        if (!untracked) {
            com.bumptech.glide.Oo0O glideInstance = this.glide;
            synchronized (glideInstance.OO0o) {
                ArrayList managers = glideInstance.OO0o;
                int size = managers.size();
                int i = 0;
                while (i < size) {
                    Object manager = managers.get(i);
                    i++;
                    if (((RequestManager) manager).untrackOrDelete(target)) {
                        return;
                    }
                }
            }
            if (request != null) {
                target.setRequest(null);
                request.clear();
            }
        }
    }

    @Override // java.lang.Object
    public final synchronized String toString() {
        // Reads the tracker and tree node under the manager's lock.
        return super.toString() + "{tracker=" + this.requestTracker + ", treeNode=" + this.treeNode + "}";
    }

}
