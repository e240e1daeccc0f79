package app.core;

/** A TLS cipher suite by its Java name. */
public final class gp {
    public final String Oo0O;

    public gp(String javaName) {
        this.Oo0O = javaName;
    }

    @Override
    public String toString() {
        return Oo0O;
    }
}
