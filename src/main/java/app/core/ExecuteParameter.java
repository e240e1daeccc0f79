package app.core;

// NETSKEL
public class ExecuteParameter {
}
