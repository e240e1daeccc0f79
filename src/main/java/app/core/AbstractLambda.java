package app.core;

// NETSKEL
public class AbstractLambda {
}
