package app.core;

// NETSKEL
public class Transcoder {
}
