/*
 * The two hash algorithms on offer, SHA-1 and SHA-256.
 */
package app.core;

public enum HashAlgorithm {
    SHA1,
    SHA256
}
