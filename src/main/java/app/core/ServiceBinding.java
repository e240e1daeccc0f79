/*
 * Tracks one bound Android service connection for a ConnectionSupervisor, whose lock, handler and
 * binder helper it shares. bindService builds the intent, attempts the bind and sets a timeout
 * message. The ServiceConnection callbacks then clear that timeout, record the binder and
 * component, pass the event on to every registered callback, and update state.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import app.core.ku;

public final class ServiceBinding implements ServiceConnection {
    public final ConnectionConfig connectionKey;
    public final ConnectionSupervisor manager;
    /**
     * Holds the registered ServiceConnections that are notified on connect and disconnect; they
     * are iterated while holding the supervisor's lock.
     */
    public final HashMap callbacks;
    /**
     * The state is 2 when not bound, 3 while a bind is pending and 1 once connected.
     */
    public int state;
    public IBinder binder;
    public ComponentName boundComponent;
    public boolean bound;

    public ServiceBinding(ConnectionSupervisor supervisor, ConnectionConfig config) {
        this.manager = supervisor;
        this.connectionKey = config;
        this.callbacks = new HashMap();
        this.state = 2;
    }

    /**
     * Returns the exception's result if no intent can be built, ku.O00O after a successful bind,
     * and ku(16, null, null) when the bind is refused or skipped.
     */
    public final ku bindService(Executor executor) {
        Intent intent;
        try {
            intent = ServiceIntentFactory.create(this.manager.context, this.connectionKey);
        }
        catch (BindingFailedException bindingFailedException) {
            return bindingFailedException.connectionResult;
        }
        this.state = 3;
        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        // On API 31 and later the VM policy is loosened to allow unsafe intent launches during the
        // bind; the finally block always restores the saved policy, even if binding throws.
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.setVmPolicy(StrictModeHelper.allowUnsafeIntentLaunch(new StrictMode.VmPolicy.Builder(vmPolicy)).build());
        }
        try {
            boolean bl;
            ConnectionSupervisor supervisor = this.manager;
            ServiceBinder serviceBinder = supervisor.serviceBinder;
            Context context = supervisor.context;
            ConnectionConfig config = this.connectionKey;
            ConcurrentHashMap concurrentHashMap = serviceBinder.connections;
            ComponentName component = intent.getComponent();
            boolean stopped = false;
            if (component != null) {
                String packageName = component.getPackageName();
                try {
                    // 0x200000 is ApplicationInfo.FLAG_STOPPED: a stopped app is not bound
                    stopped = (SharedDatabase.getDatabase(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & 0x200000) != 0;
                }
                catch (PackageManager.NameNotFoundException nameNotFoundException) {
                }
            }
            // A package that cannot be found leaves stopped false, so the bind is still attempted.
            if (!stopped) {
                bl = ServiceBinder.bind(context, intent, this, executor);
            } else {
                bl = false;
            }
            this.bound = bl;
            if (bl) {
                // Message 1, keyed by the config, is the bind timeout. It fires after
                // supervisor.bindTimeout unless onServiceConnected or onServiceDisconnected
                // removes it first.
                Message message = supervisor.handler.obtainMessage(1, config);
                supervisor.handler.sendMessageDelayed(message, supervisor.bindTimeout);
                return ku.O00O;
            }
            // After a failed bind, state returns to 2 and unbind is still called; an
            // IllegalArgumentException from unbind is ignored.
            this.state = 2;
            try {
                supervisor.serviceBinder.unbind(supervisor.context, this);
            }
            catch (IllegalArgumentException illegalArgumentException) {
            }
            return new ku(16, null, null);
        }
        finally {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        // A binding that died is handled exactly as a disconnect: the binder is cleared, the
        // callbacks are told and the state goes back to 2.
        this.onServiceDisconnected(componentName);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ConnectionSupervisor supervisor = this.manager;
        // Callbacks run while holding the supervisor's lock, so a callback that blocks waiting on
        // another thread that needs the same lock would deadlock.
        synchronized (supervisor.lock) {
            supervisor.handler.removeMessages(1, this.connectionKey);
            this.binder = iBinder;
            this.boundComponent = componentName;
            for (ServiceConnection serviceConnection : (Collection<ServiceConnection>) this.callbacks.values()) {
                serviceConnection.onServiceConnected(componentName, iBinder);
            }
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ConnectionSupervisor supervisor = this.manager;
        synchronized (supervisor.lock) {
            supervisor.handler.removeMessages(1, this.connectionKey);
            this.binder = null;
            this.boundComponent = componentName;
            for (ServiceConnection serviceConnection : (Collection<ServiceConnection>) this.callbacks.values()) {
                serviceConnection.onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }
}
