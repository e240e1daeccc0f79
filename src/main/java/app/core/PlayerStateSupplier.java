/*
 * Defers one of three static SimpleBasePlayer lookups on a stored state and index until get is
 * called; kind 0 calls Oo0O0, kind 1 calls O0O0O and every other value calls Oo00O.
 */
package app.core;

import androidx.media3.common.SimpleBasePlayer;

public final class PlayerStateSupplier implements ValueProvider3 {
    public final int kind;
    public final SimpleBasePlayer.State state;
    public final int index;

    public PlayerStateSupplier(SimpleBasePlayer.State state, int index, int kind) {
        this.kind = kind;
        this.state = state;
        this.index = index;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return SimpleBasePlayer.Oo0O0(this.state, this.index);
            case 1:
                return SimpleBasePlayer.O0O0O(this.state, this.index);
            default:
                return SimpleBasePlayer.Oo00O(this.state, this.index);
        }
    }
}
