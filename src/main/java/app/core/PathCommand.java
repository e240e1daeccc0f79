package app.core;

// NETSKEL
public class PathCommand {
}
