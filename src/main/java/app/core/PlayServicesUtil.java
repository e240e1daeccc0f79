package app.core;

// NETSKEL
public class PlayServicesUtil {
}
