package app.core;

// NETSKEL
public class MissingEncoderException {
}
