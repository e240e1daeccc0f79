package app.core;

// NETSKEL
public class StartupJob {
}
