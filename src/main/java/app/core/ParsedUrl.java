package app.core;

// NETSKEL
public class ParsedUrl {
}
