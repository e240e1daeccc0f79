/*
 * Manages one API client's connection on the manager's handler thread: calls wait in queue, run
 * once the client is connected and advertises every feature they need, and are failed with a
 * status or an exception when connecting fails. Connection callbacks that arrive on another thread
 * are re-posted to the handler's looper before any state changes, and many methods assert they run
 * there. Delayed handler messages keyed by clientKey or a TimeoutKey drive retries and the
 * heartbeat. lastError keeps a failure that happened while nothing was queued, so the next enqueue
 * can report it at once.
 */
package app.core;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseIntArray;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

public final class ApiClientManager implements ConnectionCallbacks, ConnectionFailedListener {

    /**
     * Set by onConnectionSuspended, or by handleFailure on code 18. cleanUp clears it after
     * cancelling messages 9 and 11 for clientKey. While it is set, handleFailure schedules message
     * 9 instead of failing every call.
     */
    public boolean clientDisconnected;
    public final ConnectionManager manager;
    /**
     * Calls waiting to run. drainQueue removes the ones that execute, and failQueued removes the
     * ones it fails.
     */
    public final LinkedList queue;
    /**
     * Emptied by handleFailureCheck, which throws instead if it holds any entry.
     */
    public final HashSet pendingCallbacks;
    public final HashMap registrations;
    /**
     * Client/feature pairs that already have delayed messages 15 and 16 pending. It decides
     * whether executeApiCall only postpones message 15 or starts a new pair of messages.
     */
    public final ArrayList timeoutList;
    /**
     * Written only by handleFailure when the queue is empty. Cleared on connect, on suspension and
     * at the start of each failure.
     */
    public ConnectionResult lastError;
    public final ApiClient client;
    public final ClientKey clientKey;
    public final ContextHolder statusSink;
    public final int sessionId;
    /**
     * Created only when client.requiresAccount() is true, otherwise null.
     */
    public final SignInClientImpl signInHelper;

    /**
     * Builds the client from the registration's factory on the manager handler's looper. It passes
     * this as both the connection and the failure callback, so every connection event routes back
     * to this manager.
     */
    public ApiClientManager(ConnectionManager connectionManager, ClientRegistration registration) {
        manager = connectionManager;
        queue = new LinkedList();
        pendingCallbacks = new HashSet();
        registrations = new HashMap();
        timeoutList = new ArrayList();
        lastError = null;
        Looper handlerLooper = manager.handler.getLooper();
        ConfigManager configManager = registration.getConfig();
        ClientOptions clientSettings = new ClientOptions((ScopeSet) configManager.account, (String) configManager.scope,
                (String) configManager.accountName);
        ViewHelpers architectureOps = (ViewHelpers) registration.holder.factory;
        Preconditions3.checkNotNull(architectureOps);

        ApiClient tempClient = architectureOps.createClientCompat(registration.context, handlerLooper, clientSettings,
                registration.constants, this, this);
        // A result callback takes priority. The calling package is applied only when there is no
        // result callback, and either one is applied only if the client is a ServiceClient.
        if (registration.resultCallback != null && tempClient instanceof ServiceClient) {
            ((ServiceClient) tempClient).resultCallback = registration.resultCallback;
        } else {
            String callingPackage = registration.callingPackage;
            if (callingPackage != null && tempClient instanceof ServiceClient) {
                ((ServiceClient) tempClient).callingPackage = callingPackage;
            }
        }

        client = tempClient;
        clientKey = registration.clientKey;
        statusSink = new ContextHolder(5);
        sessionId = registration.sessionId;
        // The sign-in helper gets its own ClientOptions, built again from the same config rather
        // than sharing the client's instance.
        if (client.requiresAccount()) {
            Context context = manager.context;
            MainThreadHandler handler = manager.handler;
            Object factory = SignInClientImpl.DEFAULT_CLIENT_FACTORY;
            ConfigManager _config = registration.getConfig();
            ClientOptions _settings = new ClientOptions((ScopeSet) _config.account, (String) _config.scope,
                    (String) _config.accountName);
            signInHelper = new SignInClientImpl(context, handler, _settings);
        } else {
            signInHelper = null;
        }
    }

    /**
     * Returns true when the call was used up, meaning it ran or was failed as unsupported. Returns
     * false when it was held back for a retry, so the caller keeps it queued.
     */
    public final boolean executeApiCall(ApiCall apiCall) {
        if (apiCall == null) {
            apiCall.prepare(statusSink, client.requiresAccount());
            try {
                apiCall.execute(this);
            } catch (DeadObjectException e) {
                onConnectionLost(1);
                ((ServiceClient) client).setErrorMessage("DeadObjectException thrown while running ApiCallRunner.");
            }
            return true;
        }
        Feature[] features = apiCall.getRequiredFeatures(this);
        Feature unsupported = null;
        // Each required feature is looked up by name among the features the connected service
        // advertises. It is unsupported if missing or advertised at a lower version. Example:
        // required x at version 3 against advertised x at version 2 sets unsupported to x. The
        // break makes the first missing feature the one reported.
        if (features != null && features.length != 0) {
            Feature[] advFeatures = ((ServiceClient) client).connectionInfo == null ? null
                    : ((ServiceClient) client).connectionInfo.items;
            // Without connection info the advertised set is empty, so any required feature counts
            // as unsupported.
            if (advFeatures == null) {
                advFeatures = new Feature[0];
            }
            var advMap = new AnimatorSet2(advFeatures.length);
            for (int i = 0; i < advFeatures.length; i++) {
                Feature feature = advFeatures[i];
                advMap.put(feature.name, Long.valueOf(feature.getVersion()));
            }

            for (int j = 0; j < features.length; j++) {
                Feature feature = features[j];
                Long advSupport = (Long) advMap.get(feature.name);
                if (advSupport == null || advSupport.longValue() < feature.getVersion()) {
                    unsupported = feature;
                    break;
                }
            }
        }
        if (unsupported == null) {
            // A DeadObjectException is reported as a lost connection with cause 1 and an error
            // message on the client. The call still counts as used up.
            apiCall.prepare(statusSink, client.requiresAccount());
            try {
                apiCall.execute(this);
            } catch (DeadObjectException e) {
                onConnectionLost(1);
                ((ServiceClient) client).setErrorMessage("DeadObjectException thrown while running ApiCallRunner.");
            }
            return true;
        }
        String className = client.getClass().getName();
        String name = unsupported.name;
        long hash = unsupported.getVersion();
        StringBuilder builder = new StringBuilder(className.length() + 53 + String.valueOf(name).length() + 2 + String.valueOf(hash).length() + 2);
        // On an enabled manager, retryable calls are held back. A known client/feature pair only
        // has message 15 pushed back another 5 seconds. A new pair is tracked, gets message 15 at
        // 5 seconds and message 16 at 2 minutes, and its ConnectionResult, which carries the
        // call's error code, goes to the notification path.
        if (manager.isEnabled && apiCall.isRetryable(this)) {
            int errorCode = apiCall.getErrorCode(this);
            var timeoutKey = new TimeoutKey(clientKey, unsupported);
            var index = timeoutList.indexOf(timeoutKey);
            if (index >= 0) {
                var timeoutKey2 = (TimeoutKey) timeoutList.get(index);
                manager.handler.removeMessages(15, timeoutKey2);
                var msg = Message.obtain(manager.handler, 15, timeoutKey2);
                manager.handler.sendMessageDelayed(msg, 5000L);
            } else {
                timeoutList.add(timeoutKey);
                var msg = Message.obtain(manager.handler, 15, timeoutKey);
                manager.handler.sendMessageDelayed(msg, 5000L);
                var msg2 = Message.obtain(manager.handler, 16, timeoutKey);
                manager.handler.sendMessageDelayed(msg2, 120000L);
                var connectionResult = new ConnectionResult(1, 2, null, null, Integer.valueOf(errorCode));
                if (isBlocked(connectionResult)) {
                    String name2 = unsupported.name;
                    long hash2 = unsupported.getVersion();
                    StringBuilder builder2 = new StringBuilder(String.valueOf(name2).length() + 61 + String.valueOf(hash2).length());
                } else if (manager.showErrorNotification(connectionResult, sessionId)) {
                    String name3 = unsupported.name;
                    long hash3 = unsupported.getVersion();
                    StringBuilder builder3 = new StringBuilder(String.valueOf(name3).length() + 55 + String.valueOf(hash3).length());
                }
            }
            return false;
        }
        // When the manager is disabled or the call is not retryable, the call ends with
        // UnsupportedApiCallException naming the first missing feature.
        apiCall.failWithException(new UnsupportedApiCallException(unsupported));
        return true;
    }

    /**
     * Loops over a snapshot so that executed calls can be removed from queue inside the loop. It
     * stops as soon as the client is disconnected, leaving the rest queued in order. Calls that
     * return false also stay queued.
     */
    public final void drainQueue() {
        ArrayList apiCallList = new ArrayList(queue);
        int loopCount = apiCallList.size();
        int loopIndex = 0;
        while (loopIndex < loopCount) {
            ApiCall tempApiCall = (ApiCall) apiCallList.get(loopIndex);
            if (!((ServiceClient) client).isConnected()) {
                return;
            }
            if (executeApiCall(tempApiCall)) {
                queue.remove(tempApiCall);
            }
            loopIndex += 1;
        }
    }

    /**
     * Returns false while holding the shared ConnectionManager lock, so callers go on to the
     * notification step.
     */
    public final boolean isBlocked(ConnectionResult connectionResult) {
        synchronized (ConnectionManager.LOCK) {
            manager.getClass();
            return false;
        }
    }

    /**
     * Runs cleanUp directly on the handler's looper. From any other thread it posts a
     * DispatchRunnable of kind 15 instead.
     */
    @Override
    public final void onConnected() {
        if (Looper.myLooper() == manager.handler.getLooper()) {
            cleanUp();
        } else {
            manager.handler.post(new DispatchRunnable(15, this));
        }
    }

    /**
     * Exactly one of status or exception must be non-null; both null or both set throws. When
     * callIfNotDone is true, only calls in state 2 are failed and removed, and the others stay
     * queued. Iterator.remove keeps the queue consistent during the loop.
     */
    public final void failQueued(Status status, Exception exception, boolean callIfNotDone) {
        Preconditions3.checkMainThread(manager.handler);
        if ((status == null) == (exception == null)) {
            throw new IllegalArgumentException("Status XOR exception should be null");
        }
        Iterator iterator = queue.iterator();
        while (iterator.hasNext()) {
            ApiCall apiCall = (ApiCall) iterator.next();
            if (callIfNotDone && apiCall.state != 2) {
                continue;
            }

            if (status != null) {
                apiCall.failWithStatus(status);
            } else {
                apiCall.failWithException(exception);
            }
            iterator.remove();
        }
    }

    public final void failAll(Status status) {
        Preconditions3.checkMainThread(manager.handler);
        failQueued(status, null, false);
    }

    /**
     * Handles a successful connection. It clears lastError, runs the check with SUCCESS, and
     * cancels messages 9 and 11 left by a suspension. Then it runs the queued calls and restarts
     * the heartbeat.
     */
    public final void cleanUp() {
        Preconditions3.checkMainThread(manager.handler);
        lastError = null;
        handleFailureCheck(ConnectionResult.SUCCESS);
        if (clientDisconnected) {
            manager.handler.removeMessages(11, clientKey);
            manager.handler.removeMessages(9, clientKey);
            clientDisconnected = false;
        }

        Iterator iterator = registrations.values().iterator();
        if (iterator.hasNext()) {
            throw MathUtils.toCastException(iterator);
        }
        drainQueue();
        scheduleHeartbeat();
    }

    /** The suspension posted to the handler thread (TaskRunnable2's default kind). */
    public final void handle(int cause) {
        onConnectionSuspended(cause);
    }

    /**
     * Marks the client disconnected and hands statusSink a status 20 message. It schedules message
     * 9 at 5 seconds and message 11 at 2 minutes for clientKey, then clears the shared
     * feature-availability cache under that cache's own lock.
     */
    public final void onConnectionSuspended(int cause) {
        Preconditions3.checkMainThread(manager.handler);
        lastError = null;
        clientDisconnected = true;
        String disconnectReason = ((ServiceClient) client).disconnectReason;
        ContextHolder contextHolder = statusSink;
        contextHolder.getClass();
        // Only causes 1 and 3 add a reason; other causes keep the base text. The client's last
        // disconnect reason is appended when present. Example: cause 3 with reason r gives the
        // base text, then the dead-object clause, then the last-reason clause with r.
        StringBuilder buildMsg = new StringBuilder("The connection to Google Play services was lost");
        if (cause == 1) {
            buildMsg.append(" due to service disconnection.");
        } else {
            if (cause == 3) {
                buildMsg.append(" due to dead object exception.");
            }
        }

        if (disconnectReason != null) {
            buildMsg.append(" Last reason for disconnect: ").append(disconnectReason);
        }
        contextHolder.update(true, new Status(20, buildMsg.toString(), null, null));
        ClientKey key = clientKey;
        manager.handler.sendMessageDelayed(Message.obtain(manager.handler, 9, key), 5000L);
        manager.handler.sendMessageDelayed(Message.obtain(manager.handler, 11, key), 120000L);
        SparseIntArray sparseIntArray = (SparseIntArray) manager.featureCache.values;
        synchronized (sparseIntArray) {
            sparseIntArray.clear();
        }
        Iterator it = registrations.values().iterator();
        if (it.hasNext()) {
            throw MathUtils.toCastException(it);
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult major) {
        handleFailure(major, null);
    }

    /**
     * Uses the same thread handling as onConnected: it handles the loss directly on the handler's
     * looper, otherwise it posts a Runnable23 of kind 7.
     */
    @Override
    public final void onConnectionLost(final int n) {
        final boolean myLooper = Looper.myLooper() == this.manager.handler.getLooper();
        if (myLooper) {
            this.onConnectionSuspended(n);
        }
        else {
            this.manager.handler.post(new Runnable23(this, n, 7));
        }
    }

    /**
     * Does nothing while the client is connected or connecting. A non-zero availability code from
     * featureCache goes to handleFailure, and an IllegalStateException from that check becomes
     * code 10.
     */
    public final void connectClient() {
        Preconditions3.checkMainThread(this.manager.handler);

        var r1 = (ServiceClient) this.client;
        if (!r1.isConnected() && !r1.isConnecting()) {
            try {
                final int n5 = this.manager.featureCache.checkAvailability(this.manager.context,
                        this.client);
                if (n5 != 0) {
                    final ConnectionResult result = new ConnectionResult(n5, null, null);
                    final String name = this.client.getClass().getName();
                    final String string = result.toString();
                    final StringBuilder sb6 = new StringBuilder(name.length() + 35 + string.length());
                    handleFailure(result, null);
                    return;
                }
            }
            catch (final IllegalStateException ex2) {
                handleFailure(new ConnectionResult(10, null, null), ex2);
                return;
            }
            // One ConnectionListener is shared by the sign-in client and the main client.
            var r3 = new ConnectionListener(this.manager, this.client, this.clientKey);
            // For account clients, any earlier sign-in client is disconnected and replaced with a
            // new one from the factory on the helper's handler looper. ownerHash is set to the
            // helper's identity hash. With scopes, the new client moves straight to state 2;
            // without them, a DispatchRunnable is posted.
            if (this.client.requiresAccount()) {
                final SignInClientImpl signInClient = this.signInHelper;
                Preconditions3.checkNotNull(signInClient);
                final SignInClient emptyRef = signInClient.clientOptions;
                if (emptyRef != null) {
                    ((ServiceClient) emptyRef).disconnect();
                }
                final ClientOptions clientSettings = signInClient.clientSettings;
                clientSettings.ownerHash = System.identityHashCode(signInClient);
                final ClientFactory clientFactory = signInClient.clientFactory;
                final Context appContext = signInClient.appContext;
                final Handler handler = signInClient.handler;
                final Looper looper = handler.getLooper();
                signInClient.clientOptions = (SignInClient) clientFactory.createClient(appContext, looper, clientSettings,
                        (SignInOptions) clientSettings.settings, signInClient, signInClient);
                signInClient.callbacks = r3;
                final Set scopes = signInClient.scopes;
                if (scopes != null && !scopes.isEmpty()) {
                    final ServiceClient item = signInClient.clientOptions;
                    item.getClass();
                    item.connectionListener = new ClientCallbackAdapter(item);
                    item.updateState(2, null);
                }
                else {
                    handler.post(new DispatchRunnable(signInClient));
                }
            }

            // The listener is installed before updateState(2) so that connection events reach r3.
            // A SecurityException becomes a code 10 failure.
            try {
                r1.connectionListener = r3;
                r1.updateState(2, null);
            }
            catch (final SecurityException ex) {
                handleFailure(new ConnectionResult(10, null, null), ex);
            }
        }
    }

    /**
     * When connected, the call runs at once. If it is held back it joins the queue, and if it is
     * used up the heartbeat is rescheduled. When not connected, the call is queued and a
     * connection starts, unless lastError has a non-zero code and a pending intent. In that case
     * the stored failure is replayed without a new attempt.
     */
    public final void enqueue(final ApiCall apiCall) {
        Preconditions3.checkMainThread(this.manager.handler);
        final boolean isConnected = ((ServiceClient) client).isConnected();
        if (isConnected) {
            if (!executeApiCall(apiCall)) {
                queue.add(apiCall);
                return;
            } else {
                scheduleHeartbeat();
                return;
            }
        }
        queue.add(apiCall);

        if (this.lastError == null || this.lastError.code == 0 || this.lastError.pendingIntent == null) {
            this.connectClient();
        } else {
            handleFailure(this.lastError, null);
        }
    }

    /**
     * Fails every queued call and sends the sign-out status to statusSink. It then enqueues one
     * NoOpApiCall per registration key and runs the check with code 4. If the client is still
     * connected, it posts a kind-16 DispatchRunnable wrapping WindowInsetsHelper.
     */
    public final void revokeAccess() {
        Preconditions3.checkMainThread(this.manager.handler);
        failAll(ConnectionManager.SIGN_OUT_STATUS);

        statusSink.update(false, ConnectionManager.SIGN_OUT_STATUS);
        RegistrationKey[] array = (RegistrationKey[]) registrations.keySet().toArray(new RegistrationKey[0]);

        for (RegistrationKey key : array) {
            this.enqueue(new NoOpApiCall(new TaskCompletionHolder()));
        }

        this.handleFailureCheck(new ConnectionResult(4, null, null));
        if (((ServiceClient) this.client).isConnected()) {
            this.manager.handler.post(new DispatchRunnable(16, new WindowInsetsHelper(this)));
        }
    }

    /**
     * Removing first keeps a single pending message 12 for clientKey. Each call pushes it
     * reconnectDelay milliseconds ahead.
     */
    public final void scheduleHeartbeat() {
        this.manager.handler.removeMessages(12, this.clientKey);
        final Handler m_HandlerRef = this.manager.handler;
        m_HandlerRef.sendMessageDelayed(m_HandlerRef.obtainMessage(12, this.clientKey), this.manager.reconnectDelay);
    }

    /**
     * Only an empty set reaches the clear. A non-null entry throws ClassCastException.
     */
    public final void handleFailureCheck(ConnectionResult result) {
        HashSet callbacks = pendingCallbacks;
        Iterator iterator = callbacks.iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (AppUtils2.objectsEqual(result, ConnectionResult.SUCCESS)) {
                ServiceClient serviceClient = (ServiceClient) client;
                if (!serviceClient.isConnected() || serviceClient.serviceEndpoint == null) {
                    throw new RuntimeException("Failed to connect when checking package");
                }
            }
            // Only a null entry reaches this point; it is rejected here.
            throw null;
        }
        callbacks.clear();
    }

    /**
     * Records an onSignInFailed message naming the client class and the result, then takes the
     * normal failure path.
     */
    public final void handleSignInFailure(final ConnectionResult connectionResult) {
        Preconditions3.checkMainThread(this.manager.handler);
        final ApiClient client = this.client;
        final String name = client.getClass().getName();
        final String value = String.valueOf(connectionResult);
        ((ServiceClient) client).setErrorMessage(new StringBuilder(name.length() + 25 + value.length()).append("onSignInFailed for ").append(name).append(" with ").append(value).toString());
        this.handleFailure(connectionResult, null);
    }

    /**
     * Disconnects any sign-in client, clears lastError and the feature cache, runs the check, and
     * then acts on the result code. A RetryableClient with any code other than 24 pauses the
     * manager and schedules message 19 after 5 minutes.
     */
    public final void handleFailure(final ConnectionResult connectionResult, final RuntimeException ex) {
        Preconditions3.checkMainThread(this.manager.handler);
        final SignInClientImpl signInHelper = this.signInHelper;
        if (signInHelper != null) {
            final SignInClient clientOptions = signInHelper.clientOptions;
            if (clientOptions != null) {
                ((ServiceClient) clientOptions).disconnect();
            }
        }

        Preconditions3.checkMainThread(this.manager.handler);
        this.lastError = null;
        final SparseIntArray values = (SparseIntArray) this.manager.featureCache.values;
        synchronized (values) {
            values.clear();
        }
        handleFailureCheck(connectionResult);
        if (this.client instanceof RetryableClient && connectionResult.code != 24) {
            this.manager.paused = true;
            final Handler handler = this.manager.handler;
            handler.sendMessageDelayed(handler.obtainMessage(19), 300000L);
        }
        if (connectionResult.code == 4) {
            this.failAll(ConnectionManager.SIGN_IN_REQUIRED_STATUS);
            return;
        }
        if (connectionResult.code == 25) {
            this.failAll(ConnectionManager.buildUnavailableStatus(this.clientKey, connectionResult));
            return;
        }
        // With nothing queued, the failure is only stored, and the next enqueue replays it if it
        // carries a pending intent.
        if (this.queue.isEmpty()) {
            this.lastError = connectionResult;
            return;
        }

        if (ex != null) {
            Preconditions3.checkMainThread(this.manager.handler);
            this.failQueued(null, ex, false);
            return;
        }
        if (!this.manager.isEnabled) {
            this.failAll(ConnectionManager.buildUnavailableStatus(this.clientKey, connectionResult));
            return;
        }

        // Only calls in state 2 fail here. If others remain and no notification is shown, code 18
        // or an earlier suspension schedules message 9 in 5 seconds, and otherwise the remaining
        // calls fail. Example: code 18 with one call in another state and no notification sets
        // clientDisconnected and schedules the retry.
        this.failQueued(ConnectionManager.buildUnavailableStatus(this.clientKey, connectionResult), null, true);
        if (this.queue.isEmpty() || this.isBlocked(connectionResult) || this.manager.showErrorNotification(connectionResult, this.sessionId)) {
            return;
        }

        if (connectionResult.code == 18) {
            this.clientDisconnected = true;
        }

        if (!this.clientDisconnected) {
            this.failAll(ConnectionManager.buildUnavailableStatus(this.clientKey, connectionResult));
            return;
        }

        this.manager.handler.sendMessageDelayed(Message.obtain(this.manager.handler, 9, this.clientKey), 5000L);
    }
}
