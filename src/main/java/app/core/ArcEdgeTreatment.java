package app.core;

// NETSKEL
public class ArcEdgeTreatment {
}
