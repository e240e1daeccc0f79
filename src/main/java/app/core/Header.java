package app.core;

// NETSKEL
public class Header {
}
