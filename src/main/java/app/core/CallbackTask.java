package app.core;

// NETSKEL
public class CallbackTask {
}
