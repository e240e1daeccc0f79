package app.core;

import app.core.ss2;

public class ConfigBase extends InsetsApplier {
    public ConfigBase() {
    }

    public ConfigBase(ss2 insets) {
        super(insets);
    }
}
