/*
 * Binds to a remote service through a Supervisor, tracks the binding as an integer state and
 * requests the service interface from the bound broker. setState drives the binding: 2 and 3 drop
 * any old binding and bind anew, 4 stores the connected IInterface, 1 unbinds, and
 * getServiceInterface treats 5 as dead. stateLock guards the state, the service and the connection
 * objects; brokerLock guards serviceBroker; pendingTasks is locked on itself. A generation
 * counter, advanced by invalidate and by each rebind, tags every connection, callback and handler
 * message. Subclasses supply the descriptors, the minimum version and how an IBinder is wrapped.
 */
package app.core;

import android.accounts.Account;
import android.content.AttributionSource;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ServiceClient {
    public static final Feature[] EMPTY_FEATURES;
    public ClientConnection clientConnection;
    public volatile String errorMessage;
    public final Object stateLock;
    public final Object brokerLock;
    public final ArrayList pendingTasks;
    public int state;
    public IInterface service;
    public BrokerServiceConnection brokerConnection;
    public MultiCallback multiCallback;
    public ServiceBroker serviceBroker;
    public Object connectionListener;
    public String callingPackage;
    public volatile String disconnectReason;
    /** The package of the bound service while connected, else null. */
    public volatile String serviceEndpoint;
    public boolean connectFailed;
    public final Context appContext;
    public final WindowInsetsHelper connectionCallbacks;
    public final TransactionTask connectionFailedListener;
    public final int clientVersion;
    public final String serviceName;
    public ConnectionResult connectionResult;
    public boolean hasBeenConnected;
    public volatile ParcelableState parcelableState;
    public volatile ResultCallback2 resultCallback;
    public volatile String attributionTag;
    public final Supervisor supervisor;
    /**
     * Read whenever a connection, callback or message is created; only invalidate and a rebind in
     * setState increase it.
     */
    public final AtomicInteger generation;
    public final ClientMessageHandler messageHandler;

    static {
        EMPTY_FEATURES = new Feature[0];
    }

    public ServiceClient(Context context, Looper looper, Supervisor supervisor, int i, WindowInsetsHelper connectionCallbacks, TransactionTask connectionFailedListener, String str) {
        super();
        this.errorMessage = null;
        this.stateLock = new Object();
        this.brokerLock = new Object();
        this.pendingTasks = new ArrayList();
        // A new client starts in state 1 with no broker connection, so nothing is bound until
        // setState receives 2 or 3.
        this.state = 1;
        this.connectionResult = null;
        this.hasBeenConnected = false;
        this.parcelableState = null;
        this.generation = new AtomicInteger(0);
        Preconditions3.checkNotNull("Context must not be null", context);
        this.appContext = context;
        Preconditions3.checkNotNull("Looper must not be null", looper);
        Preconditions3.checkNotNull("Supervisor must not be null", supervisor);
        this.supervisor = supervisor;
        this.messageHandler = new ClientMessageHandler(this, looper);
        this.clientVersion = i;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
        this.serviceName = str;
    }

    public final void requestService(final IRemoteService iRemoteCallbacks, final Set set) {
        final Bundle bundle = createArgsBundle();
        final String callingAttributionTag;
        // Below API 31 the stored attributionTag is used as is. From 31 on, a tag on the result
        // callback's AttributionSource takes priority, with attributionTag as the fallback when
        // the callback, the source or its tag is null.
        if (Build.VERSION.SDK_INT < 31) {
            callingAttributionTag = attributionTag;
        } else if (resultCallback == null) {
            callingAttributionTag = attributionTag;
        } else {
            final AttributionSource source = (AttributionSource) resultCallback.attributionSource;
            callingAttributionTag = source == null ? attributionTag
                    : source.getAttributionTag() == null ? attributionTag : source.getAttributionTag();
        }
        final ServiceRequest serviceRequest = new ServiceRequest(6, clientVersion, PlayServicesLibrary.VERSION_CODE, null, null, ServiceRequest.DEFAULT_SCOPES, new Bundle(), null, ServiceRequest.DEFAULT_FEATURES, ServiceRequest.DEFAULT_FEATURES, true, 0, false, callingAttributionTag);
        serviceRequest.packageName = appContext.getPackageName();
        serviceRequest.args = bundle;
        // A null scope set keeps the request's default scopes.
        if (set != null) {
            serviceRequest.scopes = (Scope[]) set.toArray(new Scope[0]);
        }
        // Only subclasses that require an account attach the placeholder account. The callbacks
        // object must then be a RemoteAccountAccessor, or the cast throws ClassCastException.
        if (requiresAccount()) {
            serviceRequest.account = new Account("<<default account>>", "com.google");
            if (iRemoteCallbacks != null) {
                serviceRequest.remote = ((RemoteAccountAccessor) (iRemoteCallbacks)).remote;
            }
        }
        serviceRequest.features = EMPTY_FEATURES;
        serviceRequest.apiFeatures = getApiFeatures();
        try {
            // The broker is read and called under brokerLock, so invalidate cannot clear it
            // mid-call. If no broker is set, nothing is sent.
            synchronized (brokerLock) {
                ServiceBroker serviceBroker = this.serviceBroker;
                if (serviceBroker != null) {
                    int value = generation.get();
                    serviceBroker.getService(new ConnectCallback(this, value), serviceRequest);
                }
            }
        } catch (final DeadObjectException ex) {
            final int value2 = generation.get();
            messageHandler.sendMessage(messageHandler.obtainMessage(6, value2, 3));
        } catch (final SecurityException ex2) {
            throw ex2;
        } catch (RemoteException | RuntimeException ex3) {
            final int value3 = generation.get();
            // Any other remote or runtime failure posts message 1, carrying a BinderConnectTask
            // built with code 8.
            messageHandler.sendMessage(messageHandler.obtainMessage(1, value3, -1, (Object) new BinderConnectTask(this, 8, null, null)));
        }
    }

    public Bundle createArgsBundle() {
        return new Bundle();
    }

    public Feature[] getApiFeatures() {
        return ServiceClient.EMPTY_FEATURES;
    }

    public final void setErrorMessage(final String errorMessage) {
        // The message is stored before invalidate, so it is already set when the teardown and
        // state change run.
        this.errorMessage = errorMessage;
        invalidate();
    }

    public final IInterface getServiceInterface() throws DeadObjectException {
        synchronized (stateLock) {
            // State 5 is checked before the connected test, so a dead service reports
            // DeadObjectException rather than the not-connected IllegalStateException.
            if (state == 5) {
                throw new DeadObjectException();
            }
            if (isConnected()) {
                final IInterface service = this.service;
                Preconditions3.checkNotNull("Client is connected but service is null", service);
                return service;
            }
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
    }

    public boolean requiresAccount() {
        return false;
    }

    public final void disconnect() {
        invalidate();
    }

    public final void invalidate() {
        // Advancing the generation first gives everything issued before this call an older number
        // than any work started after it.
        generation.incrementAndGet();
        synchronized (pendingTasks) {
            for (int size = pendingTasks.size(), i = 0; i < size; ++i) {
                final AbstractRequestTask task = (AbstractRequestTask) pendingTasks.get(i);
                // ready is nulled under each task's own lock, and the list is emptied afterwards,
                // so no pending task keeps a reference once invalidation is done.
                synchronized (task) {
                    task.ready = null;
                }
            }
            pendingTasks.clear();
        }
        synchronized (brokerLock) {
            // With the broker cleared, requestService sends nothing until a new broker is set.
            this.serviceBroker = null;
        }
        // Dropping to state 1 makes setState unbind the current connection.
        setState(1, null);
    }

    public final void setState(int elapsedRealtime, final IInterface service) {
        boolean b2 = elapsedRealtime == 4;
        // A service must be given exactly when the new state is 4; any other pairing throws
        // IllegalArgumentException.
        if (b2 != (service != null)) {
            throw new IllegalArgumentException();
        }
        // The whole transition, including bind and unbind calls, runs under stateLock, so readers
        // that take the same lock never see a half-finished switch.
        synchronized (stateLock) {
            this.state = elapsedRealtime;
            this.service = service;
            switch (elapsedRealtime) {
                case 4: {
                    Preconditions3.requireNonNull(service);
                    System.currentTimeMillis();
                    break;
                }
                case 3:
                case 2: {
                    // Drop the previous binding before starting a new one.
                    if (brokerConnection != null && multiCallback != null) {
                        int logLength = String.valueOf((String) multiCallback.target).length() + 70 + "com.google.android.gms".length();
                        new StringBuilder(logLength);
                        String oldTarget = (String) multiCallback.target;
                        Preconditions3.requireNonNull(oldTarget);
                        getClientName();
                        supervisor.unbindService(new ServiceKey(oldTarget, multiCallback.busy), brokerConnection);
                        // Advancing the generation after unbinding gives the new
                        // BrokerServiceConnection a number the old connection does not share.
                        generation.incrementAndGet();
                    }
                    brokerConnection = new BrokerServiceConnection(this, generation.get());
                    boolean dynamicLookupSupported;
                    multiCallback = new MultiCallback(8, getInterfaceDescriptor(), dynamicLookupSupported = isDynamicLookupSupported());
                    // With the default isDynamicLookupSupported, which needs getMinApkVersion to
                    // be at least 211700000, this check cannot fire. Only an override of that
                    // method can reach it.
                    if (dynamicLookupSupported && getMinApkVersion() < 17895000) {
                        throw new IllegalStateException("Internal Error, the minimum apk version of this BaseGmsClient is too low to support dynamic lookup. Start service action: ".concat(String.valueOf((String) multiCallback.target)));
                    }
                    final Supervisor supervisor = this.supervisor;
                    final String target = (String) multiCallback.target;
                    Preconditions3.requireNonNull(target);
                    final BrokerServiceConnection brokerServiceConnection = brokerConnection;
                    final String clientName = getClientName();
                    // The bind uses the target and flag held in the fresh MultiCallback, the new
                    // connection and the client name, and runs on GmsClient's executor.
                    final ConnectionResult result = supervisor.bindService(new ServiceKey(target, multiCallback.busy), brokerServiceConnection, clientName, GmsClient.executor);
                    // A non-zero error code means the bind failed. An error of -1 is reported as
                    // 16, and any pending intent is packed into a Bundle under "pendingIntent". A
                    // FailureTask is then sent as message 7, tagged with the current generation.
                    if (!(result.errorCode == 0)) {
                        int logLength = String.valueOf((String) multiCallback.target).length() + 34 + "com.google.android.gms".length();
                        new StringBuilder(logLength);
                        int errorCode = result.errorCode;
                        if (errorCode == -1) {
                            errorCode = 16;
                        }
                        Bundle bundle = null;
                        if (result.pendingIntent != null) {
                            bundle = new Bundle();
                            bundle.putParcelable("pendingIntent", result.pendingIntent);
                        }
                        messageHandler.sendMessage(messageHandler.obtainMessage(7, generation.get(), -1, (Object) new FailureTask(this, errorCode, bundle)));
                        break;
                    }
                    break;
                }
                case 1: {
                    // multiCallback is left in place. brokerConnection is nulled, so a second call
                    // with state 1 does nothing.
                    if (brokerConnection != null) {
                        String target = (String) multiCallback.target;
                        Preconditions3.requireNonNull(target);
                        getClientName();
                        supervisor.unbindService(new ServiceKey(target, multiCallback.busy), brokerConnection);
                        brokerConnection = null;
                        break;
                    }
                    break;
                }
            }
        }
    }

    public final String getClientName() {
        final String serviceName = this.serviceName;
        // Falls back to the context's class name when no service name was given.
        return serviceName == null ? appContext.getClass().getName() : serviceName;
    }

    /**
     * Acts as a compare-and-set on the state: setStateIfCurrent(2, 3, null) moves to 3 only if the
     * state is still 2, and returns false otherwise. Calling setState while holding stateLock
     * works because Java monitors are reentrant.
     */
    public final void updateState(int state, IInterface service) {
        setState(state, service);
    }

    public final boolean setStateIfCurrent(final int n, final int n2, final IInterface interface1) {
        synchronized (stateLock) {
            if (state != n) {
                return false;
            }
            setState(n2, interface1);
            return true;
        }
    }

    public boolean isDynamicLookupSupported() {
        // Default rule: dynamic lookup is on when the minimum version is at least 211700000.
        return this.getMinApkVersion() >= 211700000;
    }

    public final boolean isConnected() {
        synchronized (stateLock) {
            return this.state == 4;
        }
    }

    public final boolean isConnecting() {
        synchronized (stateLock) {
            final int state = this.state;
            return state == 2 || state == 3;
        }
    }

    public abstract int getMinApkVersion();

    public abstract String getServiceDescriptor();

    public abstract IInterface createServiceInterface(final IBinder p0);

    /**
     * The value is passed to MultiCallback each time a bind starts in setState.
     */
    public abstract String getInterfaceDescriptor();
}
