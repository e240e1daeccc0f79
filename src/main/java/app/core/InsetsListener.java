package app.core;

// Another name the screens use for a window insets listener.
public interface InsetsListener extends OnApplyWindowInsetsListener {
}
