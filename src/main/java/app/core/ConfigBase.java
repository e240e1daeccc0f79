package app.core;


public class ConfigBase extends InsetsApplier {
    public ConfigBase() {
    }

    public ConfigBase(WindowInsetsHolder insets) {
        super(insets);
    }
}
