/*
 * Base for a service client that connects through a process-wide ServiceSupervisor and a shared
 * ThreadExecutor. Both are created lazily under locks on the first construction. The constructor
 * resolves the supervisor and checks both callbacks before the superclass runs. It then wraps the
 * connection callbacks and failure listener for ServiceClient and stores the configured scopes.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public abstract class GmsClient extends ServiceClient implements ApiClient {
    public static volatile ThreadExecutor sharedClientStore;
    public final Set scopes;

    public GmsClient(Context context, Looper looper, int i, ClientOptions config, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener failedListener) {
        // prepareSupervisor is evaluated as a constructor argument, so it runs before
        // ServiceClient's constructor does.
        super(context, looper, prepareSupervisor(context, connectionCallbacks, failedListener), i, new WindowInsetsHelper(connectionCallbacks), new TransactionTask(0, failedListener), config.accountName);
        Set set = config.secondCache;
        for (Scope scope : (Set<Scope>) set) {
            if (!set.contains(scope)) {
                throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
            }
        }
        this.scopes = set;
        // Double-checked locking on the volatile field builds the ThreadExecutor at most once,
        // even when clients are constructed on several threads.
        if (sharedClientStore == null) {
            synchronized (GmsClient.class) {
                if (sharedClientStore == null) {
                    context.getPackageName();
                    sharedClientStore = ThreadExecutor.getInstance(context);
                }
            }
        }
    }

    // Creates the shared supervisor on first use, then checks both callbacks before the client is built.
    private static ServiceSupervisor prepareSupervisor(Context context, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener failedListener) {
        synchronized (ServiceSupervisor.lock) {
            if (ServiceSupervisor.instance == null) {
                // After this block useHandlerThread is always true, so a new supervisor always
                // runs on the handler thread's looper and never on the main looper.
                if (!ServiceSupervisor.useHandlerThread) {
                    context.getPackageName();
                    ServiceSupervisor.useHandlerThread = true;
                }
                // The supervisor holds the application context, not the caller's context.
                ServiceSupervisor.instance = new ServiceSupervisor(context.getApplicationContext(),
                        ServiceSupervisor.useHandlerThread ? ServiceSupervisor.getHandlerThread().getLooper() : context.getMainLooper());
            }
        }
        ServiceSupervisor supervisor = ServiceSupervisor.instance;
        Object availability = ApiAvailability.instance;
        Checks.checkNotNull(connectionCallbacks);
        Checks.checkNotNull(failedListener);
        return supervisor;
    }
}
