package app.core;

// NETSKEL
public interface ResourceRequestOwner {
}
