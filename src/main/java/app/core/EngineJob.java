package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A class that manages a load by adding and removing callbacks for and notifying
 * results when the load completes.
 */
public final class EngineJob implements Verifiable {

    public static final Logger2 DEFAULT_POOL = new Logger2(3);

    public final TaskExecutor animationExecutor;
    public EngineKey key;
    public final StateVerifier stateVerifier = new StateVerifier();

    /**
     * The number of callbacks that were handed the result and have not released it yet.
     *
     * <p>While this field is greater than 0, this object is not reset.
     */
    public final AtomicInteger pendingCount = new AtomicInteger();

    public final JobListener engineKeyFactory;
    public final ResourceReleaseListener engine;
    public final ListPool jobListener;

    public volatile boolean cancelled;

    public final Logger2 pool;
    public SharedResource listener;
    public LoadCallback runner;
    public boolean started;
    public Resource resultHolder;
    public int retries;
    public boolean hasResult;
    public final TaskExecutor sourceExecutor;
    public FetchException decoder;
    public boolean failed;
    public final TaskExecutor diskExecutor;
    public final ListWrapper callbacks = new ListWrapper(new ArrayList<>(2));
    public boolean released;
    public boolean paused;

    public EngineJob(
            TaskExecutor diskExecutor,
            TaskExecutor sourceExecutor,
            TaskExecutor unusedExecutor,
            TaskExecutor animationExecutor,
            JobListener engineKeyFactory,
            ResourceReleaseListener engine,
            ListPool jobListener) {
        this.diskExecutor = diskExecutor;
        this.sourceExecutor = sourceExecutor;
        this.animationExecutor = animationExecutor;
        this.engineKeyFactory = engineKeyFactory;
        this.engine = engine;
        this.jobListener = jobListener;
        pool = DEFAULT_POOL;
    }

    public final synchronized void reset() {
        if (key == null) {
            throw new IllegalArgumentException();
        }

        callbacks.items.clear();
        key = null;
        listener = null;
        resultHolder = null;
        failed = false;
        cancelled = false;
        hasResult = false;
        started = false;

        LoadCallback loadCallback = runner;
        ReleaseState releaseState = loadCallback.releaseState;
        boolean release;
        synchronized (releaseState) {
            releaseState.released = true;
            release = releaseState.shouldRelease();
        }
        if (release) {
            loadCallback.releaseInternal();
        }
        runner = null;

        decoder = null;
        retries = 0;
        jobListener.release(this);
    }

    public final boolean isDone() {
        return failed || hasResult || cancelled;
    }

    /**
     * Adds the given callback and executor to the list of callbacks.
     *
     * <p>If the load has already finished, a task for the callback is posted to the executor right away.
     *
     * @param cb       A callback to notify when the resource load succeeds or fails.
     * @param executor The {@link Executor} to notify the callback on.
     */
    public final synchronized void addCallback(ResourceRequest cb, Executor executor) {
        stateVerifier.verifyNotRecycled();
        callbacks.items.add(new CallbackEntry(cb, executor));

        if (hasResult) {
            addPending(1);
            executor.execute(new ConnectionCloseTask(this, cb, 1));
        } else if (failed) {
            addPending(1);
            executor.execute(new ConnectionCloseTask(this, cb, 0));
        } else {
            Preconditions.check(
                    "Cannot add callbacks to a cancelled EngineJob", !cancelled);
        }
    }

    public final synchronized void removeCallback(ResourceRequest cb) {
        stateVerifier.verifyNotRecycled();
        callbacks.items.remove(new CallbackEntry(cb, SimpleExecutors.DIRECT));
        if (callbacks.items.isEmpty()) {
            cancel();

            if ((hasResult || failed) && pendingCount.get() == 0) {
                reset();
            }
        }
    }

    @Override
    public final StateVerifier getStateVerifier() {
        return stateVerifier;
    }

    public final void cancel() {
        if (isDone()) {
            return;
        }

        cancelled = true;
        LoadCallback loadCallback = runner;
        loadCallback.cancelled = true;
        Cancellable local = loadCallback.currentTask;
        if (local != null) {
            local.cancel();
        }
        JobListener keyFactory = engineKeyFactory;
        EngineKey localKey = key;
        ResourceEngine engineKeyFactory2 = (ResourceEngine) keyFactory;
        synchronized (engineKeyFactory2) {
            SignedAttributes signedAttributes = engineKeyFactory2.jobRegistry;
            HashMap jobMap = signedAttributes.jobs;
            // Only drop the registered job if it is still this one.
            if (equals(jobMap.get(localKey))) {
                jobMap.remove(localKey);
            }
        }
    }

    /**
     * Marks one pending callback as done; the last one resets the job and releases the resource.
     */
    public final void decrementPendingCallbacks() {
        SharedResource toRelease;
        synchronized (this) {
            stateVerifier.verifyNotRecycled();
            Preconditions.check("Not yet complete!", isDone());
            int decremented = pendingCount.decrementAndGet();
            Preconditions.check("Can't decrement below 0", decremented >= 0);
            if (decremented == 0) {
                toRelease = listener;
                reset();
            } else {
                toRelease = null;
            }
        }
        if (toRelease != null) {
            toRelease.release();
        }
    }

    public final synchronized void addPending(int numPending) {
        Preconditions.check("Not yet complete!", isDone());
        if (pendingCount.getAndAdd(numPending) == 0 && listener != null) {
            listener.acquire();
        }
    }

}
