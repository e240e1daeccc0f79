/*
 * Bridges a JobIntentService onto the platform JobServiceEngine. onStartJob stores the job
 * parameters and calls the service's Oo0O(false). dequeueWork takes the next work item from those
 * parameters under a lock and wraps it. onStopJob cancels the service's AsyncTask and clears the
 * parameters, so later dequeues return null.
 */
package app.core;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;
import android.app.job.JobWorkItem;
import android.os.AsyncTask;
import android.os.IBinder;

import androidx.core.app.JobIntentService;

public final class WorkJobEngine extends JobServiceEngine {
    public JobParameters jobParams;
    /**
     * Guards jobParams between dequeueWork and onStopJob.
     */
    public final Object lock;
    public final JobIntentService service;

    public WorkJobEngine(JobIntentService jobIntentService) {
        super(jobIntentService);
        this.lock = new Object();
        this.service = jobIntentService;
    }

    public final IBinder getCompatBinder() {
        return getBinder();
    }

    public final JobWorkItemWrapper dequeueWork() {
        JobWorkItem jobWorkItem;
        synchronized (this.lock) {
            JobParameters jobParameters = this.jobParams;
            if (jobParameters == null) {
                return null;
            }
            jobWorkItem = jobParameters.dequeueWork();
        }
        if (jobWorkItem != null) {
            // Intent extras are unparcelled with the service's class loader so its own Parcelable
            // classes can be resolved.
            jobWorkItem.getIntent().setExtrasClassLoader(this.service.getClassLoader());
            return new JobWorkItemWrapper(this, jobWorkItem);
        }
        return null;
    }

    public final boolean onStartJob(JobParameters jobParameters) {
        this.jobParams = jobParameters;
        this.service.Oo0O(false);
        // Returning true tells the system the job keeps running after this call.
        return true;
    }

    public final boolean onStopJob(JobParameters jobParameters) {
        AsyncTask asyncTask = this.service.O0oO;
        if (asyncTask != null) {
            asyncTask.cancel(false);
        }
        synchronized (this.lock) {
            this.jobParams = null;
        }
        // Returning true from onStopJob asks the system to reschedule the job.
        return true;
    }
}
