/*
 * Exposes a single getter for an Android Bundle.
 */
package app.core;

import android.os.Bundle;

public interface BundleProvider {
    Bundle getBundle();
}
