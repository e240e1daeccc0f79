package app.core;

import android.content.Context;

/**
 * One API's registration with the connection manager: its context, the factory that builds its client
 * ({@link #holder}), the API's options, the key its calls are queued under and the attribution it carries.
 */
public class ClientRegistration {
    public final Context context;
    public final Holder holder;
    public final Object constants;
    public final ClientKey clientKey;
    public final int sessionId;
    public ResultCallback2 resultCallback;
    public String callingPackage;

    public ClientRegistration(Context context, Object clientFactory, Object constants, ClientKey clientKey, int sessionId) {
        this.context = context.getApplicationContext();
        this.holder = new Holder(clientFactory);
        this.constants = constants;
        this.clientKey = clientKey;
        this.sessionId = sessionId;
        this.callingPackage = context.getPackageName();
    }

    /** The settings a client of this API is made with: no account, no extra scope, this app's name. */
    public ConfigManager getConfig() {
        ConfigManager settings = new ConfigManager(null, null, null, 5);
        settings.account = new ScopeSet();
        settings.scope = null;
        settings.accountName = callingPackage;
        return settings;
    }

    /** Holds the factory of the API's clients. */
    public static final class Holder {
        public final Object factory;

        public Holder(Object factory) {
            this.factory = factory;
        }
    }
}
