package app.core;

// NETSKEL
public class Page {
}
