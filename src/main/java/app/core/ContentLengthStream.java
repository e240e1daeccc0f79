package app.core;

// NETSKEL
public class ContentLengthStream {
}
