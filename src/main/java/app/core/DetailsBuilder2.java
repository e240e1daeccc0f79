package app.core;

// NETSKEL
public class DetailsBuilder2 {
}
