package app.core;

// NETSKEL
public class SignInRequest {
}
