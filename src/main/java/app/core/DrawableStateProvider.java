package app.core;

// NETSKEL
public class DrawableStateProvider {
}
