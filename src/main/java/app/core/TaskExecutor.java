package app.core;

// NETSKEL
public class TaskExecutor {
}
