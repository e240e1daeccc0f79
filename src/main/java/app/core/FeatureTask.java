/*
 * Carries out one step, chosen by action, of editing a set of strings kept in the fragment's
 * settingsPrefs and of telling the user about it. Action 0 removes item if present and posts
 * action 2 to show a toast, or else posts action 3 to show a confirmation dialog; action 1 only
 * removes item; any other value outside 0 to 3 adds it. Each edit copies the stored set, changes
 * the copy, saves it with apply and also keeps it as fragment.selectedKeys. The toast and dialog
 * steps are posted to fragment.mainHandler instead of running inline.
 */
package app.core;

import android.os.Handler;
import android.widget.Toast;

import com.garbetro.android.FeaturesFragment;

import java.util.HashSet;

public final class FeatureTask implements Runnable {
    public final int action;
    public final FeaturesFragment fragment;
    public final String item;

    public FeatureTask(FeaturesFragment featuresFragment, String str, int id) {
        this.action = id;
        this.fragment = featuresFragment;
        this.item = str;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0:
                String item = this.item;
                FeaturesFragment fragment = this.fragment;
                Handler handler = fragment.mainHandler;
                try {
                    // The stored set is copied into a new HashSet first, since the set returned by
                    // getStringSet must not be changed in place.
                    HashSet set = new HashSet(fragment.settingsPrefs.getStringSet(AppUtils2.decodeText(603147147, ""), new HashSet()));
                    if (set.contains(item)) {
                        set.remove(item);
                        fragment.settingsPrefs.edit().putStringSet(AppUtils2.decodeText(603147147, ""), set).apply();
                        fragment.selectedKeys = set;
                        handler.post(new FeatureTask(fragment, item, 2));
                        return;
                    }
                    handler.post(new FeatureTask(fragment, item, 3));
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 1:
                FeaturesFragment fragment3 = this.fragment;
                String item3 = this.item;
                try {
                    HashSet set3 = new HashSet(fragment3.settingsPrefs.getStringSet(AppUtils2.decodeText(603147147, ""), new HashSet()));
                    set3.remove(item3);
                    fragment3.settingsPrefs.edit().putStringSet(AppUtils2.decodeText(603147147, ""), set3).apply();
                    fragment3.selectedKeys = set3;
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 2:
                String concat = "";
                Toast.makeText(this.fragment.getActivity(), MathUtils.appendText(concat, 909547060, new StringBuilder(), this.item), 0).show();
                return;
            case 3:
                FeaturesFragment fragment2 = this.fragment;
                // The dialog is built only while the fragment is attached to an activity;
                // otherwise the step does nothing.
                if (fragment2.getActivity() != null) {
                    AlertBuilder alertBuilder = new AlertBuilder(fragment2.getContext(), 0).setTitle(AppUtils2.decodeText(2096227017, ""));
                    StringBuilder sb = new StringBuilder();
                    String str = this.item;
                    ViewUtils.appendParts("", 1769728374, sb, str);
                    String buildString = ViewUtils.buildString("", 1570312441, sb);
                    alertBuilder.params.message = buildString;
                    // The positive button hands the fragment and item on to DialogClickHandler
                    // with code 2.
                    alertBuilder.setPositiveButton(AppUtils2.decodeText(1513254651, ""), new DialogClickHandler( 2, fragment2, str));
                    alertBuilder.setNegativeButton(AppUtils2.decodeText(1513491045, ""), null);
                    alertBuilder.show();
                    return;
                }
                return;
            // Every action value other than 0 to 3 adds item to the stored set.
            default:
                FeaturesFragment fragment4 = this.fragment;
                String item4 = this.item;
                try {
                    HashSet set4 = new HashSet(fragment4.settingsPrefs.getStringSet(AppUtils2.decodeText(603147147, ""), new HashSet()));
                    set4.add(item4);
                    fragment4.settingsPrefs.edit().putStringSet(AppUtils2.decodeText(603147147, ""), set4).apply();
                    fragment4.selectedKeys = set4;
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
