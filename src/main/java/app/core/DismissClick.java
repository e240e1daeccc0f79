package app.core;

// NETSKEL
public class DismissClick {
}
