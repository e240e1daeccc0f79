/*
 * Holds process-wide state shared by every delegate: the default night mode, locale lists, a
 * cached auto-store flag and a registry of live delegates. The registry holds weak references, and
 * each pass over it runs under activeDelegatesLock. setDefaultNightMode checks the mode, stores
 * it, and tells every delegate that is still reachable to apply it. removeDelegate drops a given
 * delegate and any references whose delegate is gone. readAutoStoreLocales looks up a service
 * metadata flag and caches it.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppLocalesMetadataHolderService;

import java.lang.ref.WeakReference;

public abstract class NightModeDelegate
{
	public static final SerialExecutor defaultExecutor = new SerialExecutor(new ThreadExecutor(1));
	
	/**
	 * -100 is not one of the values setDefaultNightMode accepts, so this value can only be the
	 * starting one.
	 */
	public static int defaultNightMode = -100;
	public static LocaleListCompat requestedLocales = null;
	public static LocaleListCompat storedLocales = null;
	
	public static Boolean autoStoreChecked = null;
	public static boolean autoStoreLocales = false;
	
	/**
	 * Entries are weak references to delegates, so an entry can read as null once its delegate is
	 * collected, and both passes below handle that.
	 */
	public static final DelegateList activeDelegates = new DelegateList(0);
	public static final Object activeDelegatesLock = new Object();
	
	public static final Object localeLock = new Object();
	
	public abstract void setContentView(int layoutResID);
	public abstract void setContentView(View view);
	public abstract void addContentView(View view, ViewGroup.LayoutParams params);
	public abstract void setTitle(CharSequence title);
	public abstract boolean requestFeature(int featureId);
	public abstract void invalidateOptionsMenu();
	public abstract void onDestroy();
	public abstract void onStart();
	
	public static void removeDelegate(ActionBarHost delegate)
	{
		// The list is changed through the iterator while the lock is held, so a concurrent
		// setDefaultNightMode pass never sees it half edited.
		synchronized (activeDelegatesLock)
		{
			DelegateList delegates = activeDelegates;
			CollectionIterator2 it = new CollectionIterator2(delegates);
			while (it.hasNext())
			{
				NightModeDelegate activeDelegate = ((WeakReference<NightModeDelegate>) it.next()).get();
				// The match is by identity, and stale null references are removed in the same
				// pass.
				if (activeDelegate == delegate || activeDelegate == null)
				{
					it.remove();
				}
			}
		}
	}
	
	public static boolean readAutoStoreLocales(Context context)
	{
		// Once the flag is found, or the service is missing and it is set to false, later calls
		// return the cached value without another package lookup.
		if (autoStoreChecked == null)
		{
			try
			{
				int ignored = AppLocalesMetadataHolderService.OoO0;
				BaseBundle metaData = context.getPackageManager()
						.getServiceInfo(
						new ComponentName(context, AppLocalesMetadataHolderService.class), 640
						)
						.metaData;
						
				if (metaData != null)
				{
					autoStoreChecked = metaData.getBoolean("autoStoreLocales");
				}
			}
			catch (PackageManager.NameNotFoundException e)
			{
				autoStoreChecked = Boolean.FALSE;
			}
		}
		return autoStoreChecked;
	}
	
	public static void setDefaultNightMode(int mode)
	{
		// Only modes -1 through 3 are accepted; any other value is ignored and changes nothing.
		switch (mode)
		{
			case -1:
			case 0:
			case 1:
			case 2:
			case 3:
				break;
			default:
				return;
		}
		
		// Delegates are notified only when the mode really changes; the field is written before
		// the lock is taken, and each live delegate is then told to apply the new mode.
		if (defaultNightMode != mode)
		{
			defaultNightMode = mode;
			
			synchronized (activeDelegatesLock)
			{
				DelegateList delegates = activeDelegates;
				CollectionIterator2 it = new CollectionIterator2(delegates);
				
				while (it.hasNext())
				{
					NightModeDelegate activeDelegate = ((WeakReference<NightModeDelegate>) it.next()).get();
					
					if (activeDelegate != null)
					{
						((ActionBarHost) activeDelegate).applyNightMode(true, true);
					}
				}
			}
		}
	}

}
