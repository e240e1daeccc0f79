package app.core;

/** Options of a sign-in: whether an offline access code and an id token are asked for, and for which server. */
public class SignInOptions {
    public boolean offlineAccessRequested;
    public boolean idTokenRequested;
    public String serverClientId;
}
