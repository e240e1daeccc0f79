package app.core;

import java.util.HashMap;

/**
 * Keeps track of the image loads in flight ({@link #jobRegistry}, by key) and of resources in use; a resource
 * dropped from the memory cache or let go by its last user is released here.
 */
public class ResourceEngine implements JobListener, ResourceReleaseListener {
    public final SignedAttributes jobRegistry;
    public final ResourceEngine listener;
    public final HashMap activeResources = new HashMap();

    public ResourceEngine(SignedAttributes jobRegistry) {
        this.jobRegistry = jobRegistry;
        this.listener = this;
    }

    /** Lets go of a resource: a shared one loses a user, any other is recycled. */
    public static void release(Resource resource) {
        if (resource instanceof SharedResource) {
            ((SharedResource) resource).release();
        } else {
            resource.recycle();
        }
    }

    /** The memory cache dropped the resource. */
    public void onResourceRemoved(Resource resource, boolean isRecyclable) {
        if (isRecyclable) {
            resource.recycle();
        }
    }

    @Override
    public synchronized void onJobCancelled(EngineJob job, Object key) {
        if (job.equals(jobRegistry.jobs.get(key))) {
            jobRegistry.jobs.remove(key);
        }
    }

    @Override
    public void onResourceReleased(Object key, SharedResource resource) {
        synchronized (activeResources) {
            activeResources.remove(key);
        }
        if (resource.isRecyclable) {
            resource.recycle();
        }
    }
}
