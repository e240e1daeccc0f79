package app.core;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IInterface;
import android.os.Looper;

/** The client of the sign-in service: its context, the session it signs in for, and the bound service. */
public abstract class SignInClient extends GmsClient {
    public final Context context;
    public Integer sessionId;

    public SignInClient(Context context, Looper looper, ClientConfig config, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        super(context, looper, 44, config, callbacks, failedListener);
        this.context = context;
    }

    public final IInterface getService() throws DeadObjectException {
        return getServiceInterface();
    }
}
