package app.core;

// NETSKEL
public class FailureTask {
}
