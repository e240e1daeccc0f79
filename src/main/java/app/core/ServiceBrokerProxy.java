package app.core;

// NETSKEL
public class ServiceBrokerProxy {
}
