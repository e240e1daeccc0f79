/*
 * Pairs a FloatingActionButton with its FabOwner; equality and hash use only the owner, so pairs
 * with different buttons but equal owners match in sets and maps.
 */
package app.core;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabPair {

    public final FloatingActionButton button;
    public final FabOwner owner;

    public FabPair(FloatingActionButton fab, FabOwner fabOwner) {
        button = fab;
        owner = fabOwner;
    }

    @Override
    public final boolean equals(Object obj) {

        if (obj instanceof FabPair) {
            return ((FabPair) obj).owner.equals(this.owner);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return owner.hashCode();
    }
}
