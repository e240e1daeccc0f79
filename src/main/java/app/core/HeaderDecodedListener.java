package app.core;

// NETSKEL
public class HeaderDecodedListener {
}
