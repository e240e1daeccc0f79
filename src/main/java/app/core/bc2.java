package app.core;

/** A TLS version by its Java name ("TLSv1.3", ...). */
public final class bc2 {
    public final String OoO0;

    public bc2(String javaName) {
        this.OoO0 = javaName;
    }

    @Override
    public String toString() {
        return OoO0;
    }
}
