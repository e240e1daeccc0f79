package app.core;

// NETSKEL
public class ResponseExchange {
}
