package app.core;

// NETSKEL
public class JobListener {
}
