package app.core;

// NETSKEL
public class PageDocument {
}
