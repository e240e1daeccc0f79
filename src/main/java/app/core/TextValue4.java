package app.core;

public final class TextValue4 extends NamedItem {
    public final String value;

    static {
        // Touches these classes so they are initialized before first use.
        Settings settings = SettingsHolder.DEFAULT;
        ValueType[] types = ValueType.values();
    }

    public TextValue4(String text) {
        Preconditions2.requireNonNull("value", text);
        this.value = text;
    }

    @Override
    public final String describe() {
        return this.value;
    }
}
