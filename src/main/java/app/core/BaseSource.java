package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The local side of a binder callback interface; sign-in results arrive through it. */
public abstract class BaseSource extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }

    /** A sign-in attempt finished with this result. */
    public void onSignInResult(ConnectionResult result) {
    }

    /** Signs in with the account stored as the default one. */
    public void signInDefaultAccount() {
    }
}
