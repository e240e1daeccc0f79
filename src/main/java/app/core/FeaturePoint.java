package app.core;

// NETSKEL
public class FeaturePoint {
}
