package app.core;

import android.content.Context;
import android.os.Looper;

/**
 * Makes the sign-in client. Google sign-in can't be had here (a stand-in, like the rest of Play services):
 * no client is made, so a sign-in never starts.
 */
public class ClientFactory {
    public static final ClientFactory DEFAULT = new ClientFactory(0);
    public final int kind;

    public ClientFactory(int kind) {
        this.kind = kind;
    }

    public Object createClient(Context context, Looper looper, ClientOptions settings, SignInOptions options,
                               ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        return null;
    }
}
