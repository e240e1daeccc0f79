package app.core;

// NETSKEL
public class ResourceReleaseListener {
}
