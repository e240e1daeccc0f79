package app.core;

// NETSKEL
public class WorkItem {
}
