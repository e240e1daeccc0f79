package app.core;

// NETSKEL
public class GoogleSignInCache {
}
