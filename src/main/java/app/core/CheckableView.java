/*
 * Checkable view that also exposes its id and an internal check listener.
 */
package app.core;

import android.widget.Checkable;

public interface CheckableView extends Checkable {
    public int getId();
    public void setInternalOnCheckedChangeListener(CheckedChangeListener listener);
}
