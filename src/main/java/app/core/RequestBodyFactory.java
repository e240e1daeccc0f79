package app.core;

// NETSKEL
public class RequestBodyFactory {
}
