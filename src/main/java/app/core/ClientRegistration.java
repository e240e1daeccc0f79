package app.core;

// NETSKEL
public class ClientRegistration {
}
