package app.core;

// NETSKEL
public class LoadJob {
}
