package app.core;

// NETSKEL
public class JobBase {
}
