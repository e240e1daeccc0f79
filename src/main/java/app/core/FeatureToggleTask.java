/*
 * Stores a feature's on or off flag in the fragment's feature preferences, under a fixed prefix
 * plus the item's arrayStorage value cast to String. Mode 0 writes true and any other mode writes
 * false. apply updates the in-memory preferences at once and writes to disk asynchronously, so run
 * does not block.
 */
package app.core;

import com.garbetro.android.FeaturesFragment;

public final class FeatureToggleTask implements Runnable {
	public final int mode;
	public final FeaturesFragment fragment;
	public final PrimitiveArrayPool item;

	public FeatureToggleTask(FeaturesFragment featuresFragment, PrimitiveArrayPool featureItem, int activate) {
		this.mode = activate;
		this.fragment = featuresFragment;
		this.item = featureItem;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0:
				this.fragment.featurePrefs.edit().putBoolean(AppUtils2.decodeText(637425521, "") + (String) this.item.arrayStorage, true).apply();
				return;
			default:
				this.fragment.featurePrefs.edit().putBoolean(AppUtils2.decodeText(637425521, "") + (String) this.item.arrayStorage, false).apply();
				return;
		}
	}
}
