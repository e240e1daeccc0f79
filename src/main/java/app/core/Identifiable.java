package app.core;

/** Something with a stable identity (a certificate, a key...). */
public interface Identifiable {
}
