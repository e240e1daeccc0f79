package app.core;

// NETSKEL
public class PreDrawCallback {
}
