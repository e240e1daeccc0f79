package app.core;

// NETSKEL
public class ServiceRequest {
}
