/*
 * Pairs a delivered intent with the start id it arrived under, and close stops the service for
 * that id.
 */
package app.core;

import android.content.Intent;

import androidx.core.app.JobIntentService;

public final class JobWorkItem2 implements IntentHost {
    public final Intent intent;
    public final JobIntentService service;
    public final int startId;

    public JobWorkItem2(JobIntentService jobIntentService, Intent intent, int i) {
        this.service = jobIntentService;
        this.intent = intent;
        this.startId = i;
    }

    @Override // app.core.IntentHost
    public final void close() {
        // stopSelf(startId) stops the service only when this id is its most recent start, so a
        // later start keeps it running.
        this.service.stopSelf(this.startId);
    }

    @Override // app.core.IntentHost
    public final Intent getIntent() {
        return this.intent;
    }
}
