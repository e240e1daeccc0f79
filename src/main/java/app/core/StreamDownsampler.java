package app.core;

// NETSKEL
public class StreamDownsampler {
}
