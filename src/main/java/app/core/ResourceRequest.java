/*
 * Tracks one Glide image load from start to delivery: start resolves the target size, onSizeReady
 * asks the ResourceEngine to load, and the engine reports back through onResourceReady or
 * onLoadFailed. Those two hand the result or an error drawable to the Target and notify the
 * coordinator and the listeners. All progress is held in the int status, guarded by the shared
 * lock object: 1 created, 3 waiting for a size, 2 loading, 4 complete, 5 failed, 6 cleared.
 * isCallbackRunning is raised around listener and target callbacks, so start and clear called from
 * inside them throw instead of re-entering.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ResourceRequest implements Controller, ResourceRequestOwner {
    /**
     * Level 2 is Log.VERBOSE; the flag is read once when the class loads, so a later change to the
     * tag's log level is not seen by this class.
     */
    public static final boolean VERBOSE_LOG = Log.isLoggable("GlideRequest", 2);
    public int overrideWidth;
    public int overrideHeight;
    /**
     * Handle returned by ResourceEngine.load for the pending load, or null when none is pending;
     * releaseLoadToken uses it to detach this request from the engine job.
     */
    public ConfigManager loadToken;
    public Drawable errorDrawable;
    public Drawable placeholderDrawable;
    public Drawable fallbackDrawable;
    /**
     * The delivered resource, kept so that a restart after completion can redeliver it and clear
     * can hand it back to the engine.
     */
    public Resource resource;
    /**
     * Monitor supplied by the caller; status reads and writes in the lifecycle methods happen
     * while holding it.
     */
    public final Object lock;
    public final GlideContext glideContext;
    public final Object model;
    public final Class transcodeClass;
    public final ImageRequestOptions requestOptions;
    public final int width;
    public final int height;
    public final Priority priority;
    public final Target target;
    public final List requestListeners;
    public final NavTree requestCoordinator;
    public final PageProvider transitionFactory;
    public final ThreadExecutor executor;
    public volatile ResourceEngine engine;
    public final StateVerifier stateVerifier;
    public int status;
    public boolean isCallbackRunning;
    /**
     * Stack trace captured at construction when the experiment flag is present, otherwise null.
     */
    public RuntimeException origin;

    public ResourceRequest(
            Context context,
            GlideContext glideContext,
            Object requestLock,
            Object model,
            Class transcodeClass,
            ImageRequestOptions requestOptions,
            int width,
            int height,
            Priority priority,
            Target target,
            ArrayList requestListeners,
            NavTree requestCoordinator,
            ResourceEngine engine,
            PageProvider transitionFactory) {
        this.stateVerifier = new StateVerifier();
        this.executor = ArrayUtils.defaultExecutor;
        if (VERBOSE_LOG) {
            String.valueOf(hashCode());
        }
        this.lock = requestLock;
        this.glideContext = glideContext;
        this.model = model;
        this.transcodeClass = transcodeClass;
        this.requestOptions = requestOptions;
        this.width = width;
        this.height = height;
        this.priority = priority;
        this.target = target;
        this.requestListeners = requestListeners;
        this.requestCoordinator = requestCoordinator;
        this.engine = engine;
        this.transitionFactory = transitionFactory;
        // Status 1 marks a request that has been built but not yet started.
        this.status = 1;
        // origin is always null at this point in the constructor, so only the experiments flag
        // decides whether the creation trace is recorded.
        if (this.origin == null && glideContext.experiments.flags.containsKey(StringDecoder.class)) {
            this.origin = new RuntimeException("Glide request origin trace");
        }
    }

    @Override
    public final void start() {
        synchronized (this.lock) {
            if (this.isCallbackRunning) {
                throw new IllegalStateException("You can't start or clear loads in RequestListener or Target callbacks. If you're trying to start a fallback request when a load fails, use RequestBuilder#error(RequestBuilder). Otherwise consider posting your into() or clear() calls to the main thread using a Handler instead.");
            }
            this.stateVerifier.throwIfRecycled();
            int n = Defaults3.NONE;
            SystemClock.elapsedRealtimeNanos();
            // A null model fails at once without contacting the engine, though valid explicit
            // dimensions are still recorded as the override size.
            if (this.model == null) {
                if (DefaultValues.areDimensionsValid(this.width, this.height)) {
                    this.overrideWidth = this.width;
                    this.overrideHeight = this.height;
                }
                // The request options supply no fallback drawable.
                if (this.fallbackDrawable == null) {
                    this.fallbackDrawable = null;
                }
                // The second argument is the highest log level still logged: 3 when a fallback
                // exists and 5 otherwise. With a glideContext log level of 4, for example, the
                // failure is logged only when there is no fallback.
                this.onLoadFailed(new FetchException("Received null model"), this.fallbackDrawable != null ? 3 : 5);
                return;
            }
            // Starting while loading is an error, but starting while waiting for a size (status 3)
            // is allowed and runs the size step again.
            if (this.status == 2) {
                throw new IllegalArgumentException("Cannot restart a running request");
            }
            // A completed request is not reloaded; its held resource is redelivered with data
            // source 5.
            if (this.status == 4) {
                this.onResourceReady(this.resource, 5, false);
                return;
            }
            if (this.requestListeners != null) {
                // Only walks the listeners; each entry must be a RequestListener.
                for (RequestListener listener : (List<RequestListener>) this.requestListeners) {
                }
            }
            this.status = 3;
            // With known dimensions, onSizeReady runs synchronously and moves the status to 2;
            // otherwise the target receives this request so that it can report the size later
            // through onSizeReady.
            if (DefaultValues.areDimensionsValid(this.width, this.height)) {
                this.onSizeReady(this.width, this.height);
            } else {
                this.target.getSize(this);
            }
            // Status is checked again because onSizeReady may already have completed or failed the
            // load, in which case no placeholder should replace the result.
            if ((this.status == 2 || this.status == 3) && (this.requestCoordinator == null || this.requestCoordinator.canNotifyStatusChanged(this))) {
                this.target.onLoadStarted(this.getPlaceholderDrawable());
            }
            if (VERBOSE_LOG) {
                SystemClock.elapsedRealtimeNanos();
            }
        }
    }

    public final void onSizeReady(int width, int height) {
        this.stateVerifier.throwIfRecycled();
        synchronized (this.lock) {
            if (VERBOSE_LOG) {
                int n = Defaults3.NONE;
                SystemClock.elapsedRealtimeNanos();
            }
            // Size reports that arrive in any other status, such as after clear or a second
            // report, are ignored.
            if (this.status == 3) {
                this.status = 2;
                float sizeMultiplier = 1.0F;
                // The multiplier is fixed at 1.0, so a width of 300 stays 300; Integer.MIN_VALUE
                // is passed through unchanged as a special size rather than rounded.
                this.overrideWidth = width == Integer.MIN_VALUE ? width : Math.round(sizeMultiplier * width);
                this.overrideHeight = height == Integer.MIN_VALUE ? height : Math.round(sizeMultiplier * height);
                if (VERBOSE_LOG) {
                    int n = Defaults3.NONE;
                    SystemClock.elapsedRealtimeNanos();
                }
                // This request is passed to the engine as its callback, so onResourceReady or
                // onLoadFailed may run before load returns.
                this.loadToken = this.engine.load(this.glideContext, this.model, this.requestOptions.signature, this.overrideWidth, this.overrideHeight, this.requestOptions.resourceClass, this.transcodeClass, this.priority, this.requestOptions.diskCacheStrategy, this.requestOptions.transformations, this.requestOptions.hasTransformation, this.requestOptions.transformationsNonNull, this.requestOptions.options, this.requestOptions.isCacheable, this.requestOptions.crossFadeEnabled, this, this.executor);
                // If such a callback has already moved the status away from 2, the returned token
                // belongs to a finished load and is dropped rather than left for releaseLoadToken.
                if (this.status != 2) {
                    this.loadToken = null;
                }
                if (VERBOSE_LOG) {
                    int n = Defaults3.NONE;
                    SystemClock.elapsedRealtimeNanos();
                }
            }
        }
    }

    @Override
    public final void pause() {
        synchronized (this.lock) {
            // Pausing a request that is not running leaves it untouched, so a completed resource
            // is kept; a running one is fully cleared to status 6.
            if (this.isRunning()) {
                this.clear();
            }
        }
    }

    @Override
    public final void clear() {
        Resource toRecycle;
        synchronized (this.lock) {
            if (this.isCallbackRunning) {
                throw new IllegalStateException("You can't start or clear loads in RequestListener or Target callbacks. If you're trying to start a fallback request when a load fails, use RequestBuilder#error(RequestBuilder). Otherwise consider posting your into() or clear() calls to the main thread using a Handler instead.");
            }
            this.stateVerifier.throwIfRecycled();
            // Once a request has reached status 6, clearing it again does nothing.
            if (this.status == 6) {
                return;
            }
            this.releaseLoadToken();
            toRecycle = this.resource;
            if (toRecycle != null) {
                this.resource = null;
            } else {
                toRecycle = null;
            }
            // The target gets the placeholder only when there is no coordinator or the coordinator
            // reports this request as selected.
            if (this.requestCoordinator == null || this.requestCoordinator.isSelected(this)) {
                this.target.onLoadCleared(this.getPlaceholderDrawable());
            }
            this.status = 6;
        }
        // The resource is released after the lock is left, so the engine's release never runs
        // while this request's monitor is held; engine.getClass() throws NullPointerException if
        // the engine is null.
        if (toRecycle != null) {
            this.engine.getClass();
            ResourceEngine.release(toRecycle);
        }
    }

    public final void releaseLoadToken() {
        // Within this class it is called from clear under the lock, and it applies the same guard
        // against being invoked from a callback.
        if (this.isCallbackRunning) {
            throw new IllegalStateException("You can't start or clear loads in RequestListener or Target callbacks. If you're trying to start a fallback request when a load fails, use RequestBuilder#error(RequestBuilder). Otherwise consider posting your into() or clear() calls to the main thread using a Handler instead.");
        }
        this.stateVerifier.throwIfRecycled();
        this.target.removeCallback(this);
        ConfigManager token = this.loadToken;
        if (token != null) {
            // The job's callback list is edited while holding the engine object stored in the
            // token as the monitor.
            synchronized ((ResourceEngine) token.engine) {
                ((EngineJob) token.job).removeCallback((ResourceRequest) token.callback);
            }
            this.loadToken = null;
        }
    }

    public final Drawable getPlaceholderDrawable() {
        // Read from the options' fallbackDrawable field until a non-null value is found, then
        // cached.
        if (this.placeholderDrawable == null) {
            this.placeholderDrawable = this.requestOptions.fallbackDrawable;
        }
        return this.placeholderDrawable;
    }

    @Override
    public final boolean isComplete() {
        synchronized (this.lock) {
            return this.status == 4;
        }
    }

    @Override
    public final boolean isAnyResourceSet() {
        synchronized (this.lock) {
            // Uses the same test as isComplete: status 4.
            return this.status == 4;
        }
    }

    @Override
    public final boolean isRunning() {
        synchronized (this.lock) {
            // Both waiting for a size (3) and loading (2) count as running.
            return this.status == 2 || this.status == 3;
        }
    }

    @Override
    public final boolean isFinished() {
        synchronized (this.lock) {
            // Only a cleared request counts as finished; a failed one (5) does not.
            return this.status == 6;
        }
    }

    public final void onResourceReady(Resource resource, int dataSource, boolean isLoadedFromAlternateCacheKey) {
        this.stateVerifier.throwIfRecycled();
        Resource toRelease = null;
        try {
            synchronized (this.lock) {
                // Once the engine has called back, its job no longer needs detaching, so the token
                // is dropped.
                this.loadToken = null;
                // A null resource is treated as a failure and logged up to level 5.
                if (resource == null) {
                    String message = "Expected to receive a Resource<R> with an object of " + this.transcodeClass
                            + " inside, but instead got null.";
                    this.onLoadFailed(new FetchException(message), 5);
                    return;
                }
                Object received = resource.get();
                // The payload must be an instance of transcodeClass; null contents or a wrong type
                // release the resource and fail with a message describing what arrived.
                if (received != null && this.transcodeClass.isAssignableFrom(received.getClass())) {
                    // When the coordinator refuses the image, the request still becomes complete,
                    // but the resource is released and the target never sees it.
                    if (this.requestCoordinator != null && !this.requestCoordinator.canSetImage(this)) {
                        toRelease = resource;
                        this.resource = null;
                        this.status = 4;
                        return;
                    }
                    this.notifyResourceReady(resource, received, dataSource);
                    return;
                }
                toRelease = resource;
                this.resource = null;
                String message = new StringBuilder("Expected to receive an object of ")
                        .append(this.transcodeClass)
                        .append(" but instead got ")
                        .append(received != null ? (Object) received.getClass() : "")
                        .append("{")
                        .append(received)
                        .append("} inside Resource{")
                        .append(resource)
                        .append("}.")
                        .append(received != null ? ""
                                : " To indicate failure return a null Resource object, rather than a Resource object containing null data.")
                        .toString();
                this.onLoadFailed(new FetchException(message), 5);
            }
        } finally {
            // The release sits in finally, outside the synchronized block, so it also runs on the
            // early returns and never while the lock is held.
            if (toRelease != null) {
                this.engine.getClass();
                ResourceEngine.release(toRelease);
            }
        }
    }

    public final void notifyResourceReady(Resource resource, Object result, int dataSource) {
        if (this.requestCoordinator != null) {
            this.requestCoordinator.getRoot().isAnyResourceSet();
        }
        // Status and resource are set before any callback runs, so status queries made from the
        // callbacks see the finished state.
        this.status = 4;
        this.resource = resource;
        if (this.glideContext.logLevel <= 3) {
            Objects.toString(this.model);
            int n = Defaults3.NONE;
            SystemClock.elapsedRealtimeNanos();
        }
        if (this.requestCoordinator != null) {
            this.requestCoordinator.onRequestSuccess(this);
        }
        // While this flag is set, start, clear and releaseLoadToken throw IllegalStateException;
        // finally lowers it again even if a callback throws.
        this.isCallbackRunning = true;
        try {
            if (this.requestListeners != null) {
                // Each pass of the loop casts the result to Drawable, so when listeners are
                // present the result must be a Drawable or a ClassCastException is thrown.
                for (RequestListener listener : (List<RequestListener>) this.requestListeners) {
                    listener.getClass();
                    Drawable drawable = (Drawable) result;
                    ActivityHelper.dismissLoadingDialog();
                }
            }
            // The transition is chosen from the data source code, so a result redelivered by start
            // uses code 5.
            Page transition = this.transitionFactory.getPage(dataSource);
            this.target.onResourceReady(result, transition);
        }
        finally {
            this.isCallbackRunning = false;
        }
    }

    public final void onLoadFailed(FetchException e, int maxLogLevel) {
        this.stateVerifier.throwIfRecycled();
        synchronized (this.lock) {
            // e.getClass() throws NullPointerException for a null exception before any state
            // changes.
            e.getClass();
            int logLevel = this.glideContext.logLevel;
            // Logging happens only when the context level is at most maxLogLevel, and root causes
            // are collected only at level 4 or lower.
            if (logLevel <= maxLogLevel) {
                Objects.toString(this.model);
                if (logLevel <= 4) {
                    ArrayList exceptions = new ArrayList();
                    FetchException.collectRootCauses(e, exceptions);
                    int size = exceptions.size();
                    for (int i = 0; i < size; ++i) {
                        Throwable throwable = (Throwable) exceptions.get(i);
                    }
                }
            }
            Drawable drawable = null;
            // A failure ends any pending load, so the token is dropped and the status moves to 5.
            this.loadToken = null;
            this.status = 5;
            if (this.requestCoordinator != null) {
                this.requestCoordinator.onRequestFailed(this);
            }
            this.isCallbackRunning = true;
            try {
                if (this.requestListeners != null) {
                    for (RequestListener listener : (List<RequestListener>) this.requestListeners) {
                        if (this.requestCoordinator != null) {
                            this.requestCoordinator.getRoot().isAnyResourceSet();
                        }
                        listener.getClass();
                        ActivityHelper.dismissLoadingDialog();
                        // Each listener's context shows a toast whose duration 0 is
                        // Toast.LENGTH_SHORT.
                        Toast.makeText(listener.context, StringDecoder.decodeText(1770426234, ""), 0).show();
                    }
                }
                // For a null model the fallback drawable is tried first, then the error drawable,
                // which is read from the options' placeholderDrawable field, and if both are null
                // the result of getPlaceholderDrawable. A non-null model with no error drawable,
                // for example, ends on the placeholder.
                if (this.requestCoordinator == null || this.requestCoordinator.canNotifyStatusChanged(this)) {
                    if (this.model == null) {
                        // The request options supply no fallback drawable.
                        if (this.fallbackDrawable == null) {
                            this.fallbackDrawable = null;
                        }
                        drawable = this.fallbackDrawable;
                    }
                    if (drawable == null) {
                        if (this.errorDrawable == null) {
                            this.errorDrawable = this.requestOptions.placeholderDrawable;
                        }
                        drawable = this.errorDrawable;
                    }
                    Drawable toShow = drawable == null ? this.getPlaceholderDrawable() : drawable;
                    this.target.onLoadFailed(toShow);
                }
            }
            finally {
                this.isCallbackRunning = false;
            }
        }
    }

    @Override
    public final boolean isSameAs(Controller other) {
        // A Controller that is not a ResourceRequest never counts as the same request.
        if (!(other instanceof ResourceRequest)) {
            return false;
        }
        int thisWidth;
        int thisHeight;
        Object thisModel;
        Class thisTranscodeClass;
        ImageRequestOptions thisRequestOptions;
        Priority thisPriority;
        int thisListSize;
        // Each request's fields are copied under its own lock, one lock at a time, so two requests
        // comparing each other on different threads never hold both monitors at once.
        synchronized (this.lock) {
            thisWidth = this.width;
            thisHeight = this.height;
            thisModel = this.model;
            thisTranscodeClass = this.transcodeClass;
            thisRequestOptions = this.requestOptions;
            thisPriority = this.priority;
            thisListSize = this.requestListeners != null ? this.requestListeners.size() : 0;
        }
        ResourceRequest otherRequest = (ResourceRequest) other;
        int otherWidth;
        int otherHeight;
        Object otherModel;
        Class otherTranscodeClass;
        ImageRequestOptions otherRequestOptions;
        Priority otherPriority;
        int otherListSize;
        synchronized (otherRequest.lock) {
            otherWidth = otherRequest.width;
            otherHeight = otherRequest.height;
            otherModel = otherRequest.model;
            otherTranscodeClass = otherRequest.transcodeClass;
            otherRequestOptions = otherRequest.requestOptions;
            otherPriority = otherRequest.priority;
            otherListSize = otherRequest.requestListeners != null ? otherRequest.requestListeners.size() : 0;
        }
        // A match needs the same requested width and height, equal models (two nulls count as
        // equal), equal transcode classes, options equal by optionsEqual, the same priority and
        // the same number of listeners; the listeners themselves are not compared.
        if (thisWidth == otherWidth && thisHeight == otherHeight) {
            char[] digits = DefaultValues.HEX_DIGITS;
            if ((thisModel == null ? otherModel == null : thisModel.equals(otherModel))
                    && thisTranscodeClass.equals(otherTranscodeClass)
                    && (thisRequestOptions == null ? otherRequestOptions == null : thisRequestOptions.optionsEqual(otherRequestOptions))
                    && thisPriority == otherPriority && thisListSize == otherListSize) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        Object currentModel;
        Class currentTranscodeClass;
        synchronized (this.lock) {
            currentModel = this.model;
            currentTranscodeClass = this.transcodeClass;
        }
        return super.toString() + "[model=" + currentModel + ", transcodeClass=" + currentTranscodeClass + "]";
    }
}
