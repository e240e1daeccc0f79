package app.core;

// NETSKEL
public class ResolveRequest {
}
