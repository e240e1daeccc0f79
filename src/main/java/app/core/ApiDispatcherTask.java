package app.core;

// NETSKEL
public class ApiDispatcherTask {
}
