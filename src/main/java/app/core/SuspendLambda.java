package app.core;

// NETSKEL
public class SuspendLambda {
}
