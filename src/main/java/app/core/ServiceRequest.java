/*
 * Carries what a client sends when it asks the broker for a service: its versions, package and
 * attribution tag, its scopes, account and extra arguments, and its feature lists.
 * ServiceBrokerProxy writes only version, clientVersion, packageName and args into its
 * transaction.
 */
package app.core;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;

/** What a client asks the service broker for: who it is, with which scopes, account and features. */
public class ServiceRequest {
    /**
     * These are shared zero-length arrays for requests with no scopes or features, so callers need
     * not allocate one each time.
     */
    public static final Object[] DEFAULT_SCOPES = new Object[0];
    public static final Feature[] DEFAULT_FEATURES = new Feature[0];

    public final int version;
    public final int clientVersion;
    public final int libraryVersion;
    /**
     * The package name, binder, scopes, args, account and feature arrays stay mutable and can be
     * set after construction; the versions, flags, API source and tag are fixed.
     */
    public String packageName;
    public IBinder remote;
    public Object[] scopes;
    public Bundle args;
    public Account account;
    public Feature[] features;
    public Feature[] apiFeatures;
    public final boolean requestingTelemetry;
    public final int apiSource;
    public final boolean isRequestingConnectionInfo;
    public final String attributionTag;

    public ServiceRequest(int version, int clientVersion, int libraryVersion, String packageName, IBinder remote,
                          Object[] scopes, Bundle args, Account account, Feature[] features, Feature[] apiFeatures,
                          boolean requestingTelemetry, int apiSource, boolean isRequestingConnectionInfo, String attributionTag) {
        this.version = version;
        this.clientVersion = clientVersion;
        this.libraryVersion = libraryVersion;
        this.packageName = packageName;
        this.remote = remote;
        this.scopes = scopes;
        this.args = args;
        this.account = account;
        this.features = features;
        this.apiFeatures = apiFeatures;
        this.requestingTelemetry = requestingTelemetry;
        this.apiSource = apiSource;
        this.isRequestingConnectionInfo = isRequestingConnectionInfo;
        this.attributionTag = attributionTag;
    }
}
