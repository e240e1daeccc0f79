package app.core;

// NETSKEL
public class GlideSettings {
}
