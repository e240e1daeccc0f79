package app.core;

// NETSKEL
public class TranscoderEntry {
}
