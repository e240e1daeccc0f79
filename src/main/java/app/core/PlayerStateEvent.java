/*
 * Wraps one player state in a ListenerSet event. It stores a SimpleBasePlayer.State together with
 * a type code, and each invoke passes that state and the given listener to the one static
 * SimpleBasePlayer method the code selects. ListenerSet delivers the same event object to each
 * registered listener, so a single instance serves all of them with the same state.
 */
package app.core;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

public final class PlayerStateEvent implements ListenerSet.Event {
    /**
     * Codes 0 to 25 each select a different method, and every other value, negatives included,
     * takes the default branch, giving 27 targets in all.
     */
    public final int eventType;
    public final SimpleBasePlayer.State state;

    public PlayerStateEvent(SimpleBasePlayer.State state, int eventType) {
        this.eventType = eventType;
        this.state = state;
    }

    @Override
    public final void invoke(Object obj) {
        // obj must be a Player.Listener, or the cast in the chosen branch throws
        // ClassCastException. Each branch returns right after its single call.
        switch (this.eventType) {
            case 0:
                SimpleBasePlayer.O0o00(this.state, (Player.Listener) obj);
                return;
            case 1:
                SimpleBasePlayer.O0o0o(this.state, (Player.Listener) obj);
                return;
            case 2:
                SimpleBasePlayer.OOo0(this.state, (Player.Listener) obj);
                return;
            case 3:
                SimpleBasePlayer.Oo0o(this.state, (Player.Listener) obj);
                return;
            case 4:
                SimpleBasePlayer.O0Ooo(this.state, (Player.Listener) obj);
                return;
            case 5:
                SimpleBasePlayer.oO00O(this.state, (Player.Listener) obj);
                return;
            case 6:
                SimpleBasePlayer.O0OO0(this.state, (Player.Listener) obj);
                return;
            case 7:
                SimpleBasePlayer.Oo00o(this.state, (Player.Listener) obj);
                return;
            case 8:
                SimpleBasePlayer.OO00o(this.state, (Player.Listener) obj);
                return;
            case 9:
                SimpleBasePlayer.OO0o(this.state, (Player.Listener) obj);
                return;
            case 10:
                SimpleBasePlayer.OO0O0(this.state, (Player.Listener) obj);
                return;
            case 11:
                SimpleBasePlayer.O0OoO(this.state, (Player.Listener) obj);
                return;
            case 12:
                SimpleBasePlayer.oO00o(this.state, (Player.Listener) obj);
                return;
            case 13:
                SimpleBasePlayer.Ooo0(this.state, (Player.Listener) obj);
                return;
            case 14:
                SimpleBasePlayer.Oo0o0(this.state, (Player.Listener) obj);
                return;
            case 15:
                SimpleBasePlayer.oO000(this.state, (Player.Listener) obj);
                return;
            case 16:
                SimpleBasePlayer.Oo0oo(this.state, (Player.Listener) obj);
                return;
            case 17:
                SimpleBasePlayer.oO0O0(this.state, (Player.Listener) obj);
                return;
            case 18:
                SimpleBasePlayer.O0OOO(this.state, (Player.Listener) obj);
                return;
            case 19:
                SimpleBasePlayer.Oo0OO(this.state, (Player.Listener) obj);
                return;
            case 20:
                SimpleBasePlayer.OO0oo(this.state, (Player.Listener) obj);
                return;
            case 21:
                SimpleBasePlayer.oO0o0(this.state, (Player.Listener) obj);
                return;
            case 22:
                SimpleBasePlayer.O0Oo0(this.state, (Player.Listener) obj);
                return;
            case 23:
                SimpleBasePlayer.O00O(this.state, (Player.Listener) obj);
                return;
            case 24:
                SimpleBasePlayer.oO0O(this.state, (Player.Listener) obj);
                return;
            case 25:
                SimpleBasePlayer.o00O(this.state, (Player.Listener) obj);
                return;
            // Because this default branch catches every value outside 0 to 25, an out-of-range
            // code does not fail and instead calls O0O0o.
            default:
                SimpleBasePlayer.O0O0o(this.state, (Player.Listener) obj);
                return;
        }
    }
}
