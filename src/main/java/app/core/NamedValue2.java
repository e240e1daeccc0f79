package app.core;

public final class NamedValue2 extends NamedItem {
    public final String value;

    // Reads these only so that their classes get initialized along with this one.
    static {
        Logger2 logger = Constants.DEFAULT;
        Logger2 sameLogger = Constants.DEFAULT;
        ValueKind[] kinds = ValueKind.values();
    }

    public NamedValue2(String value) {
        super();
        Preconditions2.checkNotNullParameter("value", value);
        this.value = value;
    }

    @Override // app.core.NamedItem
    public final String describe() {
        return this.value;
    }
}
