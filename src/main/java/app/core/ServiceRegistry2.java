/*
 * Builds, once at class load, the fixed list of ErrorCallback2 providers, which holds a single
 * DefaultErrorCallback.
 */
package app.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ServiceRegistry2 {
    public static final List<ErrorCallback2> providers;

    static {
        Iterator errorCallbackIterator;
        try {
            errorCallbackIterator = Arrays.asList(new ErrorCallback2[] {
                new DefaultErrorCallback()
            }).iterator();
        } catch (Throwable throwable) {
            // A failure while creating the provider is rethrown as ServiceConfigurationError, so
            // the class fails to initialise.
            throw new ServiceConfigurationError(throwable.getMessage(), throwable);
        }
        providers = SequencesJVM.toList(SequencesJVM.asSequence(errorCallbackIterator));
    }
}
