package app.core;

// NETSKEL
public interface MenuCallback3 {
}
