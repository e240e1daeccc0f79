package app.core;

// NETSKEL
public class ContentRequest {
}
