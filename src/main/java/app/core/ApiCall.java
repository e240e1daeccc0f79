package app.core;

// NETSKEL
public class ApiCall {
}
