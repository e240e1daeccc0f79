package app.core;

// NETSKEL
public class mu {
}
