package app.core;

// NETSKEL
public class FeatureException {
}
