package app.core;

// NETSKEL
public class ProgressList {
}
