package app.core;

// NETSKEL
public class ServiceBroker {
}
