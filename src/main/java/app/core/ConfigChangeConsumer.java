/*
 * Handles a value from a fragment activity according to the kind given at construction: kind 0
 * casts it to a Configuration, any other kind casts it to an Intent, and both then mark the
 * fragment state as not saved.
 */
package app.core;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.fragment.app.FragmentActivity;

public final class ConfigChangeConsumer implements ValueConsumer {

    public final FragmentActivity activity;
    public final int kind;

    public ConfigChangeConsumer(FragmentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        // A value whose type does not match its kind throws ClassCastException at the cast, before
        // the state is touched.
        switch (kind) {
            case 0:
                Configuration configuration = (Configuration) value;
                activity.mFragments.noteStateNotSaved();
                return;
            default:
                Intent intent = (Intent) value;
                activity.mFragments.noteStateNotSaved();
                return;
        }
    }
}
