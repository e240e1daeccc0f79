/*
 * Immutable pairing of an initializer key with a one-argument function, exposed as first and
 * second.
 */
package app.core;

public final class RequestPair {
        public final InitializerKey first;
        public final UnaryFunction second;

        public RequestPair(InitializerKey initializerKey, UnaryFunction function) {
            this.first = initializerKey;
            this.second = function;
        }
        
    }
