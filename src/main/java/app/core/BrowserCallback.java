package app.core;

// NETSKEL
public class BrowserCallback {
}
