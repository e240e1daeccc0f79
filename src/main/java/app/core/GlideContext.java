package app.core;

// NETSKEL
public class GlideContext {
}
