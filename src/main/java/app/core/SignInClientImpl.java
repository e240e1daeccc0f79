/*
 * Listens for connection events and, once connected, looks up the stored default account and sends
 * a sign-in request for it over a binder, with this object as the callback binder. Results and
 * connection failures go straight to callbacks, and a send failure is posted to the handler.
 * clientOptions and callbacks are used without null checks, so both must be set before any event
 * arrives.
 */
package app.core;

import android.accounts.Account;
import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

/**
 * A client for interacting with the Google Sign In service.
 */
public final class SignInClientImpl extends BaseSource implements ConnectionCallbacks, ConnectionFailedListener {

    public final Handler handler;
    public final Set scopes;
    public final Context appContext;
    public final ClientOptions clientSettings;
    public final ClientFactory clientFactory;
    public SignInClient clientOptions;
    public ClientConnectionCallbacks callbacks;
    public static final ClientFactory DEFAULT_CLIENT_FACTORY = AuthScopes.defaultOptions;
    public SignInClientImpl(Context context, MainThreadHandler handler, ClientOptions clientSettings) {
        // Registers this object as the local implementation of the callback interface, which is
        // what lets writeStrongBinder(this) pass it below.
        this.attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
        this.appContext = context;
        this.handler = handler;
        this.clientSettings = clientSettings;
        // The scope set is taken from the settings' secondCache field.
        this.scopes = (Set) clientSettings.secondCache;
        this.clientFactory = DEFAULT_CLIENT_FACTORY;
     }


    @Override
    public final void onSignInResult(ConnectionResult connectionResult) {
        callbacks.onResult(connectionResult);
    }

    @Override
    public final void signInDefaultAccount() {
        try {
            SignInClient proxy = clientOptions;
            // The placeholder account name makes the code below look up the stored default
            // account.
            Account meth = new Account("<<default account>>", "com.google");
            GoogleSignInAccount realaccount;
            if ("<<default account>>".equals(meth.name)) {
                Context context = proxy.context;
                ReentrantLock lockRef = GoogleSignInCache.lock;
                Preconditions3.requireNonNull(context);
                ReentrantLock lock = GoogleSignInCache.lock;
                // The shared cache is created lazily under its lock, from the application context,
                // so concurrent callers end up with one instance.
                lock.lock();
                GoogleSignInCache cache;
                try {
                    if (GoogleSignInCache.instance == null) {
                        Context applicationContext = context.getApplicationContext();
                        GoogleSignInCache.instance = new GoogleSignInCache(applicationContext);
                    }
                    cache = GoogleSignInCache.instance;
                } finally {
                    lock.unlock();
                }
                // If no default id is stored, no JSON exists under its key, or the JSON fails to
                // parse, the account is null and the request is still sent.
                String defaultId = cache.readValue("defaultGoogleSignInAccount");
                if (!TextUtils.isEmpty(defaultId)) {
                    // The key prefix is 20 characters long, so a 21-character id gives an exact
                    // capacity of 41.
                    int capacity = String.valueOf(defaultId).length() + 20;
                    String json = cache.readValue(new StringBuilder(capacity).append("googleSignInAccount:").append(defaultId).toString());
                    if (json != null) {
                        try {
                            realaccount = GoogleSignInAccount.Oo0o(json);
                        } catch (JSONException e) {
                            realaccount = null;
                        }
                    } else {
                        realaccount = null;
                    }
                } else {
                    realaccount = null;
                }
            } else {
                realaccount = null;
            }
            Integer sessionId = proxy.sessionId;
            // The session id must be present; it is unboxed to an int for the result.
            Preconditions3.requireNonNull(sessionId);
            int idx = sessionId;
            SignInResult wrapper = new SignInResult(2, meth, idx, realaccount);

            RemoteProxy b = (BinderProxy) proxy.getService();
            SignInRequest req = new SignInRequest(1, wrapper);
            // The request goes out as transaction 12 with the interface token, the request and
            // this callback binder; readException rethrows a remote failure, and the finally block
            // releases both parcels either way.
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(b.descriptor);
            ParcelUtil.writeParcelable(data, req);
            data.writeStrongBinder(this);
            Parcel reply = Parcel.obtain();
            try {
                b.remote.transact(12, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (RemoteException e) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                // A failed send is turned into a task carrying a ConnectionResult with code 8,
                // posted to the handler instead of being reported directly.
                handler.post(
                        new CallbackTask(16, this, new ResolveRequest(1, new ConnectionResult(8, null, null), null), false));
            } catch (RemoteException ex) {
                Log.wtf("SignInClientImpl", "ISignInCallbacks#onSignInComplete should be executed from the same process, unexpected RemoteException.", e);
            }
        }
    }

    @Override
    public final void onConnected() {
        // A successful connection starts sign-in straight away.
        signInDefaultAccount();
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        callbacks.onResult(result);
    }

    @Override
    public final void onConnectionSuspended(int i) {
        ClientConnectionCallbacks callbacks = this.callbacks;
        ConnectionManager clientManager = callbacks.manager;
        // The manager is looked up by the client key; if none is registered, the suspension is
        // ignored.
        ApiClientManager apiClientManager = (ApiClientManager) clientManager.clientsByKey.get(callbacks.clientKey);
        if (apiClientManager != null) {
            // A disconnected client fails with result code 17; otherwise the suspension cause is
            // passed on.
            if (apiClientManager.clientDisconnected) {
                ConnectionResult result = new ConnectionResult(17, null, null);
                apiClientManager.handleSignInFailure(result);
            } else {
                apiClientManager.advanceParent(i);
            }
        }
    }
}
