package app.core;

// NETSKEL
public class StatusLine {
}
