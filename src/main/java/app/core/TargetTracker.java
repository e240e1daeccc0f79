package app.core;

// NETSKEL
public class TargetTracker {
}
