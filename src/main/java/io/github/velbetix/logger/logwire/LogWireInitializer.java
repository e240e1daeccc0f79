/*
 * Uses a content provider's onCreate, which Android runs when the app process starts, to set up
 * logging without any call from app code. It builds one shared LogWireClient holding the
 * application context, package name, tag and a LogServiceConnection, then binds that connection to
 * a receiver service in the com.tom.rv2ide package. If that package is not installed or the bind
 * throws, setup ends silently. The data methods serve nothing and only check their uri.
 */
package io.github.velbetix.logger.logwire;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import app.core.Logger2;
import app.core.LogServiceConnection;
import app.core.LogWireClient;
import app.core.Preconditions2;

public final class LogWireInitializer extends ContentProvider {
    @Override
    public final boolean onCreate() {
        Context context = getContext();
        // Only connect when running inside an app other than the host IDE itself.
        if (context != null && !Preconditions2.areEqual(context.getPackageName(), "com.tom.rv2ide")) {
            Logger2 logger2 = LogWireClient.Companion;
            // Double-checked locking on LogWireClient.Companion: the outer check skips the lock
            // once a client exists, and the inner check stops two threads from each creating and
            // binding a client.
            if (LogWireClient.instance == null) {
                synchronized (logger2) {
                    if (LogWireClient.instance == null) {
                        // The application context is stored rather than the provider's context, so
                        // the client is not tied to this provider.
                        Context applicationContext = context.getApplicationContext();
                        Preconditions2.checkNotNullExpressionValue("getApplicationContext(...)", applicationContext);
                        LogWireClient logWireClient = new LogWireClient();
                        logWireClient.owner = applicationContext;
                        logWireClient.packageName = applicationContext.getPackageName();
                        logWireClient.tag = "LogWire";
                        logWireClient.serviceConnection = new LogServiceConnection(logWireClient);
                        LogWireClient.instance = logWireClient;
                        // The static instance was just assigned above, so this null check always
                        // passes here.
                        LogWireClient logWireClient2 = LogWireClient.instance;
                        if (logWireClient2 != null) {
                            Context context2 = (Context) logWireClient2.owner;
                            // Bind to the receiver service only if the host IDE is installed.
                            try {
                                // getPackageInfo throws NameNotFoundException when the package is
                                // absent, which jumps past the bind.
                                context2.getPackageManager().getPackageInfo("com.tom.rv2ide", 0);
                                Intent intent = new Intent();
                                intent.setComponent(new ComponentName("com.tom.rv2ide", "io.github.velbetix.logger.service.LogReceiverService"));
                                try {
                                    // Flag 1 is Context.BIND_AUTO_CREATE, so the service is
                                    // created if it is not running; any bind exception is dropped.
                                    context2.bindService(intent, (LogServiceConnection) logWireClient2.serviceConnection, 1);
                                } catch (Exception unused) {
                                }
                            } catch (PackageManager.NameNotFoundException unused2) {
                            }
                        }
                    }
                }
            }
        }
        // Returns true whether or not a bind happened, so a missing host never stops the provider
        // from loading.
        return true;
    }

    @Override
    public final int delete(Uri uri, String str, String[] strArr) {
        // Like the other data methods, rejects a null uri and then reports no rows affected or no
        // result.
        Preconditions2.checkNotNullParameter("uri", uri);
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        Preconditions2.checkNotNullParameter("uri", uri);
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        Preconditions2.checkNotNullParameter("uri", uri);
        return null;
    }

    @Override
    public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        Preconditions2.checkNotNullParameter("uri", uri);
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        Preconditions2.checkNotNullParameter("uri", uri);
        return 0;
    }
}
