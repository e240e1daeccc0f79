package app.core;

public final class NameValuePair {
    public String key;
    public String value;
}
