package app.core;

/** Which service a client binds to: its action and whether it binds through the framework's lookup. */
public class ServiceKey {
    public final String action;
    public final boolean useDynamicLookup;

    public ServiceKey(String action, boolean useDynamicLookup) {
        this.action = action;
        this.useDynamicLookup = useDynamicLookup;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServiceKey && java.util.Objects.equals(action, ((ServiceKey) o).action)
                && useDynamicLookup == ((ServiceKey) o).useDynamicLookup;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(action, useDynamicLookup);
    }
}
