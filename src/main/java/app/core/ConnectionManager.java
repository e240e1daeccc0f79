/*
 * Keeps one ApiClientManager per ClientKey in a concurrent map and drives all of them through
 * messages handled on a single looper, which is the background looper when the manager is built by
 * getInstance. Callers get the shared instance from getInstance and then post messages to its
 * handler. handleMessage switches on message.what to register clients, enqueue requests,
 * reconnect, time out idle or resuming connections, fail queued calls and flush telemetry batches.
 * A connection failure goes first to showErrorNotification, which posts a user notification when a
 * resolution exists; otherwise message 5 fails every queued call of the matching client. Fields
 * such as reconnectDelay, paused and telemetryData are read and written from handleMessage.
 */
package app.core;

import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseIntArray;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Passes itself to the MainThreadHandler it builds. handleMessage returns true for every what code
 * it handles and false for unknown ones.
 */
public final class ConnectionManager implements Handler.Callback {

    /**
     * Used to fail a request when the sign-out counter has moved since the request captured its
     * count.
     */
    public static final Status SIGN_OUT_STATUS;
    public static final Status SIGN_IN_REQUIRED_STATUS;
    /**
     * Guards the lazy creation of instance in getInstance, so concurrent first calls build only
     * one manager.
     */
    public static final Object LOCK;

    /**
     * Set once under LOCK and then returned by every later getInstance call.
     */
    public static ConnectionManager instance;

    public final Context context;
    public final MainThreadHandler handler;
    public final PlayServicesUtil availability;
    public final ContextHolder featureCache;
    public final AtomicInteger sequenceGenerator;
    /**
     * Compared against RequestInfo.count. An account-requiring client rejects a request whose
     * captured count no longer matches this value.
     */
    public final AtomicInteger signOutCounter;
    /**
     * Maps each ClientKey to its ApiClientManager. It has an initial capacity of 5 and a
     * concurrency level of 1, and handleMessage only adds or removes entries for keys it receives.
     */
    public final ConcurrentHashMap clientsByKey;
    public final ClientKeySet pendingKeys;
    /**
     * Holds the keys of clients whose requiresAccount returned true. Message 10 removes those
     * managers from clientsByKey, revokes their access and empties this set.
     */
    public final ClientKeySet unavailableKeys;

    /**
     * Delay in milliseconds before each scheduled message 12 idle check. Message 1 sets it to
     * 10000 for a true payload and 300000 for false, and message 6 sets 300000 when the foreground
     * tracker reports false.
     */
    public long reconnectDelay;
    /**
     * While true, checkFeatureUnavailable returns false; message 19 clears it.
     */
    public boolean paused;
    /**
     * Cleared in the constructor on devices that report the automotive system feature.
     */
    public volatile boolean isEnabled;
    /**
     * Pending telemetry batch. Message 17 sends it when allowed and then always sets it back to
     * null.
     */
    public IdListParcelable telemetryData;
    /**
     * Created lazily by the first telemetry send and reused for every later one.
     */
    public ConnectionClient telemetryClient;

    static {
        SIGN_OUT_STATUS = new Status(4, "Sign-out occurred while this API call was in progress.", null, null);
        SIGN_IN_REQUIRED_STATUS = new Status(4, "The user must be signed in to make this API call.", null, null);
        LOCK = new Object();
    }

    /**
     * Sets the default state, caches the automotive check and posts message 6. Construction
     * therefore returns before the foreground tracker is wired up, and the foreground setup runs
     * later on the handler's looper.
     */
    public ConnectionManager(Context context, Looper looper) {
        this.availability = PlayServicesUtil.instance;
        this.reconnectDelay = 10000L;
        this.paused = false;
        this.sequenceGenerator = new AtomicInteger(1);
        this.signOutCounter = new AtomicInteger(0);
        this.clientsByKey = new ConcurrentHashMap(5, 0.75f, 1);
        this.pendingKeys = new ClientKeySet(0);
        this.unavailableKeys = new ClientKeySet(0);
        this.isEnabled = true;
        this.context = context;
        MainThreadHandler handler = new MainThreadHandler(looper, this);
        Looper.getMainLooper();
        this.handler = handler;
        this.featureCache = new ContextHolder(7);
        PackageManager packageManager = context.getPackageManager();
        // The result is cached in a static Boolean, so only the first manager queries
        // PackageManager. It is true only when AppUtils3.isApi26OrAbove holds and the device
        // reports the automotive feature.
        if (Preconditions2.automotiveFeature == null) {
            Preconditions2.automotiveFeature = Boolean.valueOf(AppUtils3.isApi26OrAbove() && packageManager.hasSystemFeature("android.hardware.type.automotive"));
        }
        if (Preconditions2.automotiveFeature.booleanValue()) {
            this.isEnabled = false;
        }
        // Deferring the foreground-tracker registration to message 6 makes it run on the handler's
        // looper instead of the caller's thread.
        handler.sendMessage(handler.obtainMessage(6));
    }

    /**
     * Builds a status with code 17 that names the API and the failed result. It carries the
     * result's pendingIntent, so a caller can still start the resolution.
     */
    public static Status buildUnavailableStatus(ClientKey key, ConnectionResult result) {
        String name = (String) key.api.name;
        String valueOf = String.valueOf(result);
        // 63 is the length of the fixed text, 5 for "API: " plus 58 for the sentence that follows.
        // For example, a 3-character name and a 20-character result string give a capacity of 86.
        int capacity = String.valueOf(name).length() + 63 + valueOf.length();
        StringBuilder sb = new StringBuilder(capacity);
        sb.append("API: ").append(name);
        sb.append(" is not available on this device. Connection failed with: ").append(valueOf);
        return new Status(17, sb.toString(), result.pendingIntent, result);
    }

    /**
     * On the first call, builds the manager on the application context and the BackgroundThread
     * looper, and publishes the shared client store. Every later call returns the same instance
     * and ignores its context argument.
     */
    public static ConnectionManager getInstance(Context context) {
        ConnectionManager instance;
        synchronized (LOCK) {
            if (ConnectionManager.instance == null) {
                Looper looper = BackgroundThread.get().getLooper();
                context.getPackageName();
                // The application context is used so the long-lived singleton keeps no reference
                // to a short-lived component such as an activity.
                ConnectionManager manager = new ConnectionManager(context.getApplicationContext(), looper);
                GmsClient.sharedClientStore = ThreadExecutor.getInstance(manager.context);
                ConnectionManager.instance = manager;
            }
            instance = ConnectionManager.instance;
        }
        return instance;
    }

    /**
     * Tries the notification first. Only when none is posted does it send message 5, with clientId
     * in arg1, so the handler fails that client's queued calls.
     */
    public final void reportError(ConnectionResult result, int clientId) {
        if (!showErrorNotification(result, clientId)) {
            Handler handler = this.handler;
            handler.sendMessage(handler.obtainMessage(5, clientId, 0, result));
        }
    }

    /**
     * Returns true only when all of these hold: the error code is one of the listed cases,
     * UiCompat.isInstantApp2 returns false, and a resolution PendingIntent is either carried by
     * the result or built from availability.getResolutionIntent. In every other case it returns
     * false and posts nothing.
     */
    public final boolean showErrorNotification(ConnectionResult result, int clientId) {
        int errorCode = result.errorCode;
        PlayServicesUtil availability = this.availability;
        availability.getClass();
        switch (errorCode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 17:
            case 18:
            case 19:
            case 20:
                Context context = this.context;
                if (!UiCompat.isInstantApp2(context)) {
                    int code = result.errorCode;
                    PendingIntent resolution;
                    // Fall back to a resolution intent when the result carries none of its own
                    if (code == 0 || (resolution = result.pendingIntent) == null) {
                        resolution = null;
                        Intent resolutionIntent = availability.getResolutionIntent(context, code, null);
                        if (resolutionIntent != null) {
                            resolution = PendingIntent.getActivity(context, 0, resolutionIntent, 201326592);
                        }
                    }
                    // Wraps the resolution in an intent for GoogleApiActivity, with extras for the
                    // original pending intent, the failing client id and the notify flag. The
                    // notification's new ConnectionResult keeps the original error code, message
                    // and clientId but launches that wrapper activity.
                    if (resolution != null) {
                        int errorCode2 = result.errorCode;
                        int i = GoogleApiActivity.Ooo0;
                        Intent intent = new Intent(context, GoogleApiActivity.class);
                        intent.putExtra("pending_intent", resolution);
                        intent.putExtra("failing_client_id", clientId);
                        intent.putExtra("notify_manager", true);
                        PendingIntent activity = PendingIntent.getActivity(context, 0, intent, PendingIntentFlags.MUTABLE_FLAG | 134217728);
                        String msg = result.errorMessage;
                        Integer clientId2 = result.clientId;
                        availability.postNotification(context, new ConnectionResult(1, errorCode2, activity, msg, clientId2));
                        return true;
                    }
                }
                return false;
            // Any other code, including 0, counts as not user-facing. Returning false makes
            // reportError fall back to message 5.
            default:
                "Not showing notification since connectionResult is not user-facing: ".concat(String.valueOf(result));
                return false;
        }
    }

    /**
     * Reuses the manager already stored for the key, so registering a client twice never replaces
     * its manager or queue. connectClient still runs on every call.
     */
    public final ApiClientManager registerClient(ClientRegistration clientInterface) {
        ClientKey clientKey = clientInterface.clientKey;
        ConcurrentHashMap concurrentHashMap = this.clientsByKey;
        ApiClientManager apiClientManager = (ApiClientManager) concurrentHashMap.get(clientKey);
        if (apiClientManager == null) {
            apiClientManager = new ApiClientManager(this, clientInterface);
            concurrentHashMap.put(clientKey, apiClientManager);
        }
        // Recording account-requiring keys lets message 10 later drop all of those clients at
        // once.
        if (apiClientManager.client.requiresAccount()) {
            this.unavailableKeys.add(clientKey);
        }
        apiClientManager.connectClient();
        return apiClientManager;
    }

    /**
     * Returns false while paused. Otherwise it reads the cached value for key 203400000, where a
     * missing entry reads as -1. The result is true for -1 or 0 and false for any other value; for
     * example, a missing entry gives true and a stored 5 gives false.
     */
    public final boolean checkFeatureUnavailable() {
        if (!this.paused) {
            PlatformKind.getInstance().getClass();
            SparseIntArray sparseIntArray = (SparseIntArray) this.featureCache.entries;
            // The read is synchronized on the array itself, the same object any writer of the
            // cache must lock.
            synchronized (sparseIntArray) {
                int value = sparseIntArray.get(203400000, -1);
                if (value != -1) {
                    if (value != 0) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean handleMessage(Message message) {
        ApiClientManager apiClientManager;
        int what = message.what;
        boolean inBackground = false;
        boolean found = false;
        switch (what) {
            case 1:
                // A true payload selects 10000 ms and false selects 300000 ms. Pending message 12s
                // are then cancelled and one is rescheduled per registered key, so every idle
                // check uses the new interval instead of the old one.
                this.reconnectDelay = true == ((Boolean) message.obj).booleanValue() ? 10000L : 300000L;
                Handler handler = this.handler;
                handler.removeMessages(12);
                for (Iterator keys = this.clientsByKey.keySet().iterator(); keys.hasNext();) {
                    ClientKey clientKey = (ClientKey) keys.next();
                    handler.sendMessageDelayed(handler.obtainMessage(12, clientKey), this.reconnectDelay);
                }
                return true;
            case 2:
                message.obj.getClass();
                throw new ClassCastException();
            case 3:
                // Clears each manager's lastError before reconnecting, so a stale failure is not
                // reported for the new attempt.
                for (ApiClientManager apiClientManager2 : (Collection<ApiClientManager>) this.clientsByKey.values()) {
                    ThreadChecks.checkHandlerThread(apiClientManager2.manager.handler);
                    apiClientManager2.lastError = null;
                    apiClientManager2.connectClient();
                }
                return true;
            case 4:
            case 8:
            case 13:
                // Requests, messages 4, 8 and 13, register their target on demand. An
                // account-requiring client fails the request with SIGN_OUT_STATUS and revokes
                // access when the counter has moved since the request was built. For example, a
                // request built at count 2 is rejected once the counter reads 3.
                RequestInfo requestInfo = (RequestInfo) message.obj;
                ApiClientManager apiClientManager3 = (ApiClientManager) this.clientsByKey.get(requestInfo.target.clientKey);
                if (apiClientManager3 == null) {
                    apiClientManager3 = registerClient(requestInfo.target);
                }
                if (apiClientManager3.client.requiresAccount() && this.signOutCounter.get() != requestInfo.count) {
                    requestInfo.source.failWith(SIGN_OUT_STATUS);
                    apiClientManager3.revokeAccess();
                } else {
                    apiClientManager3.enqueue(requestInfo.source);
                }
                return true;
            case 5:
                // Searches linearly for the first manager whose sessionId equals arg1 and stops at
                // that match. If nothing matches, apiClientManager is left null.
                int instanceId = message.arg1;
                ConnectionResult connectionResult = (ConnectionResult) message.obj;
                Iterator managers = this.clientsByKey.values().iterator();
                while (true) {
                    if (managers.hasNext()) {
                        apiClientManager = (ApiClientManager) managers.next();
                        if (apiClientManager.sessionId == instanceId) {
                            found = true;
                        }
                        if (found) {
                            break;
                        }
                    } else {
                        apiClientManager = null;
                        break;
                    }
                }
                if (apiClientManager != null) {
                    int errorCode = connectionResult.errorCode;
                    // Code 13 fails every queued call with a status-17 cancellation message that
                    // includes the error string and message. Any other code uses
                    // buildUnavailableStatus, which keeps the resolution intent.
                    if (errorCode == 13) {
                        this.availability.getClass();
                        StringBuilder sb = new StringBuilder("Error resolution was canceled by the user, original error message: ");
                        String errorString = ConnectionResult.errorString(errorCode);
                        sb.append(errorString).append(": ").append(connectionResult.errorMessage);
                        apiClientManager.failAll(new Status(17, sb.toString(), null, null));
                    } else {
                        apiClientManager.failAll(buildUnavailableStatus(apiClientManager.clientKey, connectionResult));
                    }
                } else {
                    // When no manager matches, the ids are only logged with Log.wtf and a fresh
                    // Exception for a stack trace, and no call is failed. 65 is the combined
                    // length of the two fixed text pieces, 28 plus 37.
                    StringBuilder sb2 = new StringBuilder(String.valueOf(instanceId).length() + 65);
                    sb2.append("Could not find API instance ");
                    sb2.append(instanceId).append(" while trying to fail enqueued calls.");
                    Log.wtf("GoogleApiManager", sb2.toString(), new Exception());
                }
                return true;
            case 6:
                Context context = this.context;
                // Runs only when the application context is an Application. Otherwise
                // reconnectDelay keeps its 10000 ms default.
                if (context.getApplicationContext() instanceof Application) {
                    Application application = (Application) context.getApplicationContext();
                    ForegroundTracker foregroundTracker = ForegroundTracker.instance;
                    synchronized (foregroundTracker) {
                        // lastState keeps the tracker from registering its lifecycle and component
                        // callbacks twice. ProviderHolder is still added as a listener on every
                        // message 6.
                        if (!foregroundTracker.lastState) {
                            application.registerActivityLifecycleCallbacks(foregroundTracker);
                            application.registerComponentCallbacks(foregroundTracker);
                            foregroundTracker.lastState = true;
                        }
                    }
                    ProviderHolder providerHolder = new ProviderHolder(this);
                    synchronized (foregroundTracker) {
                        foregroundTracker.listeners.add(providerHolder);
                    }
                    AtomicBoolean atomicBoolean = foregroundTracker.pendingBackground;
                    AtomicBoolean atomicBoolean2 = foregroundTracker.resumed;
                    // If the resumed flag is already set, pendingBackground is taken as is.
                    // Otherwise getAndSet(true) makes the memory-state check seed the flags only
                    // once, and an importance above 100 sets pendingBackground.
                    if (atomicBoolean2.get()) {
                        inBackground = atomicBoolean.get();
                    } else if (AsnDecoder.isSupported()) {
                        inBackground = true;
                    } else {
                        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
                        ActivityManager.getMyMemoryState(runningAppProcessInfo);
                        if (!atomicBoolean2.getAndSet(true) && runningAppProcessInfo.importance > 100) {
                            atomicBoolean.set(true);
                        }
                        inBackground = atomicBoolean.get();
                    }
                    // When the tracker reports false, idle checks move to the 300000 ms interval.
                    if (!inBackground) {
                        this.reconnectDelay = 300000L;
                    }
                }
                return true;
            case 7:
                registerClient((ClientRegistration) message.obj);
                return true;
            case 9:
                // Message 9 reconnects a known client only while it is marked disconnected.
                // Unknown keys and connected clients are ignored.
                ConcurrentHashMap concurrentHashMap = this.clientsByKey;
                if (concurrentHashMap.containsKey(message.obj)) {
                    ApiClientManager apiClientManager4 = (ApiClientManager) concurrentHashMap.get(message.obj);
                    ThreadChecks.checkHandlerThread(apiClientManager4.manager.handler);
                    if (apiClientManager4.clientDisconnected) {
                        apiClientManager4.connectClient();
                    }
                }
                return true;
            case 10:
                CollectionIterator2 keyIterator = new CollectionIterator2(this.unavailableKeys);
                while (keyIterator.hasNext()) {
                    ClientKey clientKey2 = (ClientKey) keyIterator.next();
                    ApiClientManager apiClientManager5 = (ApiClientManager) this.clientsByKey.remove(clientKey2);
                    if (apiClientManager5 != null) {
                        apiClientManager5.revokeAccess();
                    }
                }
                this.unavailableKeys.clear();
                return true;
            case 11:
                // Message 11 acts only when the client is still marked disconnected. It clears
                // that flag and cancels any pending 9 and 11 for the key, so no later resume or
                // timeout fires. It then fails the queue with status 21 when checkAvailability
                // returns 18 and with status 22 otherwise.
                ConcurrentHashMap concurrentHashMap2 = this.clientsByKey;
                if (concurrentHashMap2.containsKey(message.obj)) {
                    ApiClientManager apiClientManager6 = (ApiClientManager) concurrentHashMap2.get(message.obj);
                    ConnectionManager connectionManager = apiClientManager6.manager;
                    ThreadChecks.checkHandlerThread(connectionManager.handler);
                    if (apiClientManager6.clientDisconnected) {
                        if (apiClientManager6.clientDisconnected) {
                            ConnectionManager connectionManager2 = apiClientManager6.manager;
                            ClientKey clientKey3 = apiClientManager6.clientKey;
                            connectionManager2.handler.removeMessages(11, clientKey3);
                            connectionManager2.handler.removeMessages(9, clientKey3);
                            apiClientManager6.clientDisconnected = false;
                        }
                        Status unhealthyConnectionStatus = connectionManager.availability.checkAvailability(connectionManager.context, PlayServicesLibrary.libraryId) == 18 ? new Status(21, "Connection timed out waiting for Google Play services update to complete.", null, null) : new Status(22, "API failed to connect while resuming due to an unknown error.", null, null);
                        apiClientManager6.failAll(unhealthyConnectionStatus);
                        ((ServiceClient) apiClientManager6.client).setErrorMessage("Timing out connection while resuming.");
                    }
                }
                return true;
            case 12:
                // An idle check acts only on a connected client with no registrations. If the
                // statusSink's entries and pending maps are both empty, the client gets the
                // timeout message. Otherwise scheduleHeartbeat runs, which keeps the connection
                // under watch.
                ConcurrentHashMap concurrentHashMap3 = this.clientsByKey;
                if (concurrentHashMap3.containsKey(message.obj)) {
                    ApiClientManager apiClientManager7 = (ApiClientManager) concurrentHashMap3.get(message.obj);
                    ConnectionManager connectionManager3 = apiClientManager7.manager;
                    ThreadChecks.checkHandlerThread(connectionManager3.handler);
                    ServiceClient serviceClient = (ServiceClient) apiClientManager7.client;
                    if (serviceClient.isConnected() && apiClientManager7.registrations.isEmpty()) {
                        ContextHolder contextHolder = apiClientManager7.statusSink;
                        if (((Map) contextHolder.entries).isEmpty() && ((Map) contextHolder.pending).isEmpty()) {
                            serviceClient.setErrorMessage("Timing out service connection.");
                        } else {
                            apiClientManager7.scheduleHeartbeat();
                        }
                    }
                }
                return true;
            case 14:
                message.obj.getClass();
                throw new ClassCastException();
            case 15:
                // Message 15 acts only while its TimeoutKey is still in timeoutList and the client
                // is not disconnected. A connected client then drains its queue; otherwise it
                // reconnects.
                TimeoutKey timeoutKey = (TimeoutKey) message.obj;
                ConcurrentHashMap concurrentHashMap4 = this.clientsByKey;
                if (concurrentHashMap4.containsKey(timeoutKey.key)) {
                    ApiClientManager apiClientManager8 = (ApiClientManager) concurrentHashMap4.get(timeoutKey.key);
                    if (apiClientManager8.timeoutList.contains(timeoutKey) && !apiClientManager8.clientDisconnected) {
                        if (((ServiceClient) apiClientManager8.client).isConnected()) {
                            apiClientManager8.drainQueue();
                        } else {
                            apiClientManager8.connectClient();
                        }
                    }
                }
                return true;
            case 16:
                // remove returns true only for the first message 16 of a key, so duplicates do
                // nothing. The pending 15 and 16 for that key are cancelled before the queue is
                // searched.
                TimeoutKey timeoutKey2 = (TimeoutKey) message.obj;
                ConcurrentHashMap concurrentHashMap5 = this.clientsByKey;
                if (concurrentHashMap5.containsKey(timeoutKey2.key)) {
                    ApiClientManager apiClientManager9 = (ApiClientManager) concurrentHashMap5.get(timeoutKey2.key);
                    if (apiClientManager9.timeoutList.remove(timeoutKey2)) {
                        ConnectionManager connectionManager4 = apiClientManager9.manager;
                        connectionManager4.handler.removeMessages(15, timeoutKey2);
                        connectionManager4.handler.removeMessages(16, timeoutKey2);
                        Feature feature = timeoutKey2.feature;
                        LinkedList linkedList = apiClientManager9.queue;
                        int size = linkedList.size();
                        // Matching calls are collected first and removed afterwards, because
                        // removing from the LinkedList while iterating it would throw
                        // ConcurrentModificationException. For example, with a queue of A needing
                        // F and B needing G and a feature F, only A is removed and failed with
                        // FeatureException.
                        ArrayList arrayList = new ArrayList(size);
                        Iterator calls = linkedList.iterator();
                        while (calls.hasNext()) {
                            ApiCall apiCall = (ApiCall) calls.next();
                            if (apiCall != null) {
                                Feature[] requiredFeatures = apiCall.getFeatures(apiClientManager9);
                                if (requiredFeatures != null) {
                                    int length = requiredFeatures.length;
                                    for (int i3 = 0; i3 < length; i3++) {
                                        if (AppUtils2.areEqualNullable(requiredFeatures[i3], feature)) {
                                            if (i3 >= 0) {
                                                arrayList.add(apiCall);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        int size2 = arrayList.size();
                        for (int i4 = 0; i4 < size2; i4++) {
                            ApiCall apiCall2 = (ApiCall) arrayList.get(i4);
                            linkedList.remove(apiCall2);
                            apiCall2.fail(new FeatureException(feature));
                        }
                    }
                }
                return true;
            case 17:
                // A batch is sent only when its code is positive or checkFeatureUnavailable
                // returns true. telemetryData is cleared either way, so a batch that is not sent
                // is dropped.
                IdListParcelable telemetry = this.telemetryData;
                if (telemetry != null) {
                    if (telemetry.code > 0 || checkFeatureUnavailable()) {
                        if (this.telemetryClient == null) {
                            this.telemetryClient = new ConnectionClient(this.context, ConnectionClient.callback, ClientOptions.DEFAULT, ClientFactory.DEFAULT);
                        }
                        ConnectionClient connectionClient = this.telemetryClient;
                        connectionClient.getClass();
                        ChatResponseHandler chatResponseHandler = new ChatResponseHandler(0);
                        // Each telemetry request targets EdgeToEdgeHelper.FEATURE and wraps the
                        // batch in a TransactionTask of type 2 before it is submitted.
                        chatResponseHandler.target = new Feature[]{EdgeToEdgeHelper.FEATURE};
                        chatResponseHandler.tlsRequired = true;
                        chatResponseHandler.cleartextPermitted = false;
                        chatResponseHandler.cipherSuites = new TransactionTask(2, telemetry);
                        connectionClient.submit(chatResponseHandler.buildExecutor());
                    }
                    this.telemetryData = null;
                }
                return true;
            case 18:
                WorkItem workItem = (WorkItem) message.obj;
                workItem.getClass();
                if (0 == 0) {
                    // Sends a one-item batch holding a null payload right away. It goes out
                    // through telemetryClient without touching telemetryData.
                    IdListParcelable singleTelemetry = new IdListParcelable(0, Arrays.asList(new ParcelPayload[]{null}));
                    if (this.telemetryClient == null) {
                        this.telemetryClient = new ConnectionClient(this.context, ConnectionClient.callback, ClientOptions.DEFAULT, ClientFactory.DEFAULT);
                    }
                    ConnectionClient connectionClient2 = this.telemetryClient;
                    connectionClient2.getClass();
                    ChatResponseHandler chatResponseHandler2 = new ChatResponseHandler(0);
                    chatResponseHandler2.target = new Feature[]{EdgeToEdgeHelper.FEATURE};
                    chatResponseHandler2.tlsRequired = true;
                    chatResponseHandler2.cleartextPermitted = false;
                    chatResponseHandler2.cipherSuites = new TransactionTask(2, singleTelemetry);
                    connectionClient2.submit(chatResponseHandler2.buildExecutor());
                    return true;
                } else {
                    IdListParcelable currentTelemetry = this.telemetryData;
                    if (currentTelemetry != null) {
                        List list = currentTelemetry.items;
                        if (currentTelemetry.code != 0 || (list != null && list.size() >= 0)) {
                            this.handler.removeMessages(17);
                            IdListParcelable pendingTelemetry = this.telemetryData;
                            if (pendingTelemetry != null) {
                                if (pendingTelemetry.code > 0 || checkFeatureUnavailable()) {
                                    if (this.telemetryClient == null) {
                                        this.telemetryClient = new ConnectionClient(this.context, ConnectionClient.callback, ClientOptions.DEFAULT, ClientFactory.DEFAULT);
                                    }
                                    ConnectionClient connectionClient3 = this.telemetryClient;
                                    connectionClient3.getClass();
                                    ChatResponseHandler chatResponseHandler3 = new ChatResponseHandler(0);
                                    chatResponseHandler3.target = new Feature[]{EdgeToEdgeHelper.FEATURE};
                                    chatResponseHandler3.tlsRequired = true;
                                    chatResponseHandler3.cleartextPermitted = false;
                                    chatResponseHandler3.cipherSuites = new TransactionTask(2, pendingTelemetry);
                                    connectionClient3.submit(chatResponseHandler3.buildExecutor());
                                }
                                this.telemetryData = null;
                            }
                        } else {
                            IdListParcelable collectingTelemetry = this.telemetryData;
                            if (collectingTelemetry.items == null) {
                                collectingTelemetry.items = new ArrayList();
                            }
                            collectingTelemetry.items.add(null);
                        }
                    }
                }
                if (this.telemetryData == null) {
                    ArrayList arrayList2 = new ArrayList();
                    arrayList2.add(null);
                    this.telemetryData = new IdListParcelable(0, arrayList2);
                    Handler handler2 = this.handler;
                    handler2.sendMessageDelayed(handler2.obtainMessage(17), 0L);
                }
                return true;
            case 19:
                // Clearing paused lets checkFeatureUnavailable consult the feature cache again.
                this.paused = false;
                return true;
            default:
                // Unknown what codes return false, so the Handler treats the message as unhandled.
                int digits = String.valueOf(message.what).length();
                new StringBuilder(digits + 20);
                return false;
        }
    }
}
