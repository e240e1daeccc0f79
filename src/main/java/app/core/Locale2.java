package app.core;

// NETSKEL
public class Locale2 {
}
