/*
 * Runnable whose kind picks one of four actions on a FeaturesFragment: loading a saved string set
 * into its selected keys, clearing the pending-animation flag, resetting the list height, or
 * refreshing the feature cards.
 */
package app.core;

import com.garbetro.android.FeaturesFragment;

import java.util.HashSet;
import java.util.Set;

public final class FeaturesTask implements Runnable {

    /**
     * Kinds 0, 1 and 2 have their own cases; every other value falls to the default branch and
     * refreshes the cards.
     */
    public final int kind;
    public final FeaturesFragment fragment;

    public FeaturesTask(FeaturesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                FeaturesFragment fragment = this.fragment;
                try {
                    // A missing preference yields the empty HashSet default, so selectedKeys
                    // becomes an empty set rather than null.
                    Set<String> keysToPreload = fragment.settingsPrefs.getStringSet(
                        AppUtils2.decodeText( 603147147, ""), 
                        new HashSet<>()
                    );
                    // The result is copied into a new HashSet because a set returned by
                    // getStringSet must not be modified.
                    fragment.selectedKeys = new HashSet<>(keysToPreload);
                    // Set only after the copy succeeds; any exception is swallowed and leaves
                    // isPreloaded as it was.
                    fragment.isPreloaded = true;
                } catch (Exception e) {
                    // Ignore
                }
                return;
            }
            case 1: {
                FeaturesFragment fragment = this.fragment;
                fragment.hasPendingAnimation = false;
                fragment.updateAnimationState();
                return;
            }
            case 2: {
                FeaturesFragment fragment = this.fragment;
                // The list height is reset to 0 before the animation state is recomputed.
                fragment.updateListHeight(0);
                fragment.updateAnimationState();
                return;
            }
            default: {
                this.fragment.refreshFeatureCards(false);
                return;
            }
        }
    }
}
