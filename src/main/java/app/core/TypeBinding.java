package app.core;

import app.core.bs1;

public final class TypeBinding {
    public final Class keyClass;
    public final Class valueClass;
    public final bs1 handler;

    public TypeBinding(Class cls, Class cls2, bs1 decoder) {
        this.keyClass = cls;
        this.valueClass = cls2;
        this.handler = decoder;
    }
}
