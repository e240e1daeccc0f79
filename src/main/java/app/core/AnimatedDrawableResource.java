package app.core;

// NETSKEL
public class AnimatedDrawableResource {
}
