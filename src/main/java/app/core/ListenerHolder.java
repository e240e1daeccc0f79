/*
 * Fragment base that keeps added listeners in insertion order, ignoring duplicates.
 */
package app.core;

import java.util.LinkedHashSet;

public abstract class ListenerHolder extends BaseFragment {

    public final LinkedHashSet listeners = new LinkedHashSet<>();

    public void addListener(final PickerNode activityNode) {
        listeners.add(activityNode);
    }
}
