package app.core;

// NETSKEL
public class SignInOptions {
}
