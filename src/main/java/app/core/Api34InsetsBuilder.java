package app.core;

// Insets builder for API 34 (the platform type mapping then includes the system overlays).
public class Api34InsetsBuilder extends ConfigBase {

    public Api34InsetsBuilder() {
    }

    public Api34InsetsBuilder(WindowInsetsHolder insets) {
        super(insets);
    }
}
