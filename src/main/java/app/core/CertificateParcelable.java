package app.core;

// NETSKEL
public class CertificateParcelable {
}
