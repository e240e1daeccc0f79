package app.core;

// NETSKEL
public class RequestTarget {
}
