package app.core;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

/** What image loads of the app share: the component registry, switched-on experiments and the log level. */
public class GlideContext extends ContextWrapper {
    public final ComponentRegistry registry;
    public final Experiments experiments;
    public final int logLevel;

    public GlideContext(Context base, ComponentRegistry registry, Map flags, int logLevel) {
        super(base.getApplicationContext());
        this.registry = registry;
        this.experiments = new Experiments(flags);
        this.logLevel = logLevel;
    }

    public ComponentRegistry getRegistry() {
        return registry;
    }

    /** The switched-on experiments, by their class. */
    public static final class Experiments {
        public final Map flags;

        public Experiments(Map flags) {
            this.flags = flags == null ? new HashMap() : flags;
        }
    }
}
