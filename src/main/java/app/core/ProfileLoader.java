package app.core;

// NETSKEL
public class ProfileLoader {
}
