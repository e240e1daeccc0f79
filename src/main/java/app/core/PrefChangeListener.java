/*
 * A single SharedPreferences listener class serves four screens, chosen by kind: 0 is
 * CmsHomeFragment, 1 is FeaturesFragment, 2 is HomeFragment, and any other value is MainActivity,
 * with target cast to match. Each case compares the changed key with a group of decoded key
 * strings. On a match it posts work to that screen's handler, so the update runs there and not
 * inside the callback. Keys outside every group are ignored.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.Handler;

import com.garbetro.android.CmsHomeFragment;
import com.garbetro.android.FeaturesFragment;
import com.garbetro.android.HomeFragment;
import com.garbetro.android.MainActivity;

public final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final int kind;
    public final Object target;

    public PrefChangeListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                CmsHomeFragment cmsHomeFragment = (CmsHomeFragment) obj;
                CmsHomeFragmentTask reloadTask = cmsHomeFragment.pendingReloadTask;
                Handler handler = cmsHomeFragment.uiHandler;
                // Keys in this first group schedule the fragment's shared reload task; a second
                // group posts a separate task of kind 4.
                if (!AppUtils2.decodeText(790929426, "").equals(str) && !AppUtils2.decodeText(1330864241, "").equals(str) && !AppUtils2.decodeText(675462361, "").equals(str) && !AppUtils2.decodeText(1497760727, "").equals(str) && !AppUtils2.decodeText(1015852801, "").equals(str) && !AppUtils2.decodeText(818011688, "").equals(str) && !AppUtils2.decodeText(870328880, "").equals(str) && !AppUtils2.decodeText(193299921, "").equals(str) && !AppUtils2.decodeText(319536459, "").equals(str) && !AppUtils2.decodeText(1964202965, "").equals(str) && !AppUtils2.decodeText(1034259355, "").equals(str) && !AppUtils2.decodeText(657751134, "").equals(str)) {
                    if (AppUtils2.decodeText(1416387274, "").equals(str) || AppUtils2.decodeText(1642525267, "").equals(str) || AppUtils2.decodeText(1959244872, "").equals(str)) {
                        handler.post(new CmsHomeFragmentTask(cmsHomeFragment, 4));
                        return;
                    }
                    return;
                }
                // Removing before posting merges rapid preference changes into one pending reload
                // instead of queueing one reload per change.
                handler.removeCallbacks(reloadTask);
                handler.post(reloadTask);
                return;
            case 1:
                FeaturesFragment featuresFragment = (FeaturesFragment) obj;
                if (AppUtils2.decodeText(223371487, "").equals(str) || AppUtils2.decodeText(1620386539, "").equals(str) || AppUtils2.decodeText(537944146, "").equals(str)) {
                    featuresFragment.mainHandler.post(new FeaturesTask(featuresFragment, 3));
                    return;
                }
                return;
            case 2:
                HomeFragment homeFragment = (HomeFragment) obj;
                HttpClient httpClient = HomeFragment.httpClient;
                // The same key also triggers the kind-4 task in case 0, so a single change can
                // reach both fragments if both listeners are registered.
                if (AppUtils2.decodeText(1416387274, "").equals(str)) {
                    homeFragment.mainHandler.post(new HomeFragmentTask(homeFragment, 0));
                    return;
                }
                return;
            default:
                MainActivity mainActivity = (MainActivity) obj;
                int i2 = MainActivity.STATE_DEFAULT;
                // Both keys also belong to case 0's reload group, so one change can refresh the
                // activity and CmsHomeFragment together.
                if (AppUtils2.decodeText(1330864241, "").equals(str) || AppUtils2.decodeText(675462361, "").equals(str)) {
                    mainActivity.mainHandler.post(new ReleaseTask(0, mainActivity));
                    return;
                }
                return;
        }
    }
}
