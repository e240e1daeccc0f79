package app.core;

// NETSKEL
public class SignInClient {
}
