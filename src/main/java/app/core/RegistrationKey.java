package app.core;

// NETSKEL
public class RegistrationKey {
}
