package app.core;

// NETSKEL
public class EventDispatcher {
}
