/*
 * Cache key built from a model, a signature, a target size, transformations, resource and
 * transcode classes, and options. Two keys match only when all eight parts are equal. The hash is
 * computed from the same eight parts on first use and then kept. It implements DigestUpdatable but
 * throws when asked to update a digest, so it serves only for in-memory comparison.
 */
package app.core;

import java.security.MessageDigest;
import java.util.Map;

import app.core.ex2;
import app.core.kk1;

public final class EngineKey implements DigestUpdatable {
    public final Object model;
    public final Class transcodeClass;
    public final Class resourceClass;
    public final DigestUpdatable signature;
    /**
     * Cached hash, where 0 means not yet computed. A computed value of 0 is therefore recomputed
     * on every call.
     */
    public int hash;
    public final int width;
    public final int height;
    public final Map transformations;
    public final kk1 options;

    public EngineKey(Object model, DigestUpdatable signature, int width, int height,
                     Map transformations, Class resourceClass, Class transcodeClass,
                     kk1 options) {
        // Model, transformations, both classes and options are each passed to ex2.OOo0 with a
        // message before being stored. Signature is not, although equals and hashCode call methods
        // on it.
        ex2.OOo0("Argument must not be null", model);
        this.model = model;
        this.signature = signature;
        this.width = width;
        this.height = height;
        ex2.OOo0("Argument must not be null", transformations);
        this.transformations = transformations;
        ex2.OOo0("Resource class must not be null", resourceClass);
        this.resourceClass = resourceClass;
        ex2.OOo0("Transcode class must not be null", transcodeClass);
        this.transcodeClass = transcodeClass;
        ex2.OOo0("Argument must not be null", options);
        this.options = options;
    }

    @Override
    public final void updateDigest(MessageDigest digest) {
        // Feeding this key into a MessageDigest always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof EngineKey) {
            EngineKey other = (EngineKey) obj;
            // Comparison is in field order, model first, and stops at the first mismatch.
            return model.equals(other.model) && signature.equals(other.signature)
                    && height == other.height && width == other.width
                    && transformations.equals(other.transformations)
                    && resourceClass.equals(other.resourceClass)
                    && transcodeClass.equals(other.transcodeClass)
                    && options.equals(other.options);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (hash == 0) {
            hash = model.hashCode();
            hash = (hash * 31 + signature.hashCode()) * 31 + width;
            hash = hash * 31 + height;
            hash = hash * 31 + transformations.hashCode();
            hash = hash * 31 + resourceClass.hashCode();
            hash = hash * 31 + transcodeClass.hashCode();
            // Options contribute through their Oo0o field, not options.hashCode(). Options that
            // are equal must therefore have equal Oo0o hashes for the hash to stay consistent with
            // equals.
            hash = hash * 31 + options.Oo0o.hashCode();
        }
        return hash;
    }

    @Override
    public final String toString() {
        // The printed hashCode is the cached field, which reads 0 until hashCode has run.
        return "EngineKey{model=" + model + ", width=" + width + ", height=" + height
                + ", resourceClass=" + resourceClass + ", transcodeClass=" + transcodeClass
                + ", signature=" + signature + ", hashCode=" + hash
                + ", transformations=" + transformations + ", options=" + options + "}";
    }
}
