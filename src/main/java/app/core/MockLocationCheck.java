/*
 * Detects signs of a spoofed location on an Android device and turns them into a LoadState. The
 * constructor looks up a system service, keeps it as a LocationManager when the cast fits, and
 * wraps it in a ConnectionHolder whose lastLocation is seeded with a timestamped fix. evaluate
 * then runs four separate tests against that state: the mock flag of the last known location,
 * installed package names against a fixed list, an app-op check on packages that request a given
 * permission, and the travel speed implied since the previous fix. checkLocation runs a CheckTask
 * through BaseRequest.execute and passes the resulting state on to logging, incomplete marking and
 * reporting.
 */
package app.core;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class MockLocationCheck extends BaseChecker {
	/**
	 * Null when the service lookup does not return a LocationManager; evaluate then skips the
	 * last-known-location test entirely.
	 */
	public final LocationManager locationManager;
	/**
	 * Shared with evaluate, which reads and replaces its lastLocation whenever a new fix arrives,
	 * so successive evaluations measure speed between consecutive fixes.
	 */
	public final ConnectionHolder locationHelper;
	public MockLocationCheck(Config config, AppCore core, Context context) {
		super(config, core);
		byte[] first = {};
		decodeBytes(first, new byte[]{});
		Charset charset = StandardCharsets.UTF_8;
		new String(first, charset).intern();
		byte[] second = {};
		decodeBytes(second, new byte[]{});
		new String(second, charset).intern();
		byte[] third = {};
		decodeBytes(third, new byte[]{});
		new String(third, charset).intern();
		byte[] serviceBytes = {};
		decodeBytes(serviceBytes, new byte[]{});
		Object service = context.getSystemService(new String(serviceBytes, charset).intern());
		locationManager = (service instanceof LocationManager ? (LocationManager) service : null);
		ConnectionHolder holder;
		holder = new ConnectionHolder(context, locationManager, 13);
		if (holder.isAvailable()){
			Location loc;
			loc = holder.getCurrentLocation();
			// A null lastLocation here disables the speed test in evaluate for the life of this
			// object, because evaluate only refreshes the stored fix inside its non-null branch.
			holder.lastLocation = loc != null ? new TimestampedLocation(loc, System.currentTimeMillis()) : null;
		}
		locationHelper = holder;
	}
	@Override
	public final void checkLocation(Context context) {
		byte[] first = {};
		decodeBytes(first, new byte[]{});
		Charset charset = StandardCharsets.UTF_8;
		new String(first, charset).intern();
		LoadState state;
		state = BaseRequest.execute(new CheckTask(7, context, this));
		byte[] second = {};
		BaseChecker.unmask(second, new byte[]{});
		new String(second, charset).intern();
		byte[] resultBytes = {};
		BaseChecker.unmask(resultBytes, new byte[]{});
		logResult(new String(resultBytes, charset).intern(), state);
		// An incomplete state is recorded under a key, but execution still goes on to the cache
		// check below.
		if (state.isIncomplete()) {
			byte[] errBytes = {};
			BaseChecker.unmask(errBytes, new byte[]{});
			String errKey;
			errKey = new String(errBytes, charset).intern();
			markIncomplete(errKey);
		}
		// Reporting happens only when the state says no cached result exists.
		if (!state.hasCache) {
			byte[] reportBytes = {};
			BaseChecker.unmask(reportBytes, new byte[]{});
			core.report(null, new String(reportBytes, charset).intern());
		}
	}
	/**
	 * Returns a LoadState whose first flag is false when any mock indication was found, whose
	 * second is always true, and whose third is false when the implied speed passed 1000 km/h.
	 * Each positive test also reports itself, through reportDetection or, for speed,
	 * reportAnomaly.
	 */
	public static final LoadState evaluate(Context context, MockLocationCheck check) {
		byte[] first = {};
		decodeBytes(first, new byte[]{});
		Charset charset = StandardCharsets.UTF_8;
		new String(first, charset).intern();
		byte[] second = {};
		decodeBytes(second, new byte[]{});
		new String(second, charset).intern();
		boolean fromMock;
		Collection installedPackages;
		try {
			android.content.pm.PackageManager pm = context.getPackageManager();
			if (pm != null) {
				// GET_PERMISSIONS fills requestedPermissions, which the permission scan further
				// down depends on.
				java.util.List packages = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
				if (packages != null) {
					Iterable it = packages;
					java.util.List result = new ArrayList();
					Iterator it2;
					it2 = it.iterator();
					while (it2.hasNext()) {
						Object element;
						element = it2.next();
						PackageInfo packageInfo = (PackageInfo) element;
						ApplicationInfo applicationInfo;
						applicationInfo = packageInfo.applicationInfo;
						if (applicationInfo != null) {
							byte[] flagBytes = {};
							AppUtils.unscramble(flagBytes, new byte[]{});
							new String(flagBytes, charset).intern();
							// skip system apps that were never updated
							if ((applicationInfo.flags & 1) != 0 && (applicationInfo.flags & 128) == 0) {
								continue;
							}
							// Every app without the system flag (1) passes, and so does any system
							// app carrying the updated-system flag (128).
							result.add(element);
						}
					}
					installedPackages = result;
				} else {
					installedPackages = CollectionUtilsKt.EMPTY_LIST;
				}
			} else {
				installedPackages = CollectionUtilsKt.EMPTY_LIST;
			}
		} catch (Exception e) {
			// Any failure while listing packages leaves the list empty, which quietly turns off
			// the package-name, permission and app-op tests.
			installedPackages = CollectionUtilsKt.EMPTY_LIST;
		}
		byte[] permissionBytes = {};
		decodeBytes(permissionBytes, new byte[]{});
		String permission = new String(permissionBytes, charset).intern();
		fromMock = false;
		// The mock test runs only when the context holds this permission and a LocationManager was
		// found; otherwise fromMock stays false.
		if (AppUtils.hasPermission(context, permission)) {
			if (check.locationManager != null) {
				byte[] providerBytes = {};
				decodeBytes(providerBytes, new byte[]{});
				String provider = new String(providerBytes, charset).intern();
				Location loc = check.locationManager.getLastKnownLocation(provider);
				if (loc != null) {
					// isFromMockProvider is used below Android S and isMock from S on, so the same
					// flag is read on every API level.
					fromMock = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? loc.isFromMockProvider() : loc.isMock();
					if (fromMock) {
						byte[] logBytes = {};
						decodeBytes(logBytes, new byte[]{});
						String logKey;
						logKey = new String(logBytes, charset).intern();
						byte[] issueBytes = {};
						decodeBytes(issueBytes, new byte[]{});
						String issueKey;
						issueKey = new String(issueBytes, charset).intern();
						check.reportDetection(logKey, issueKey);
					}
				}
			}
		}
		boolean suspiciousPkg = false;
		if (!installedPackages.isEmpty()) {
			Iterator it;
			it = installedPackages.iterator();
			while (it.hasNext()) {
				Object element;
				element = it.next();
				String pkgName;
				pkgName = ((PackageInfo) element).packageName;
				// Exact match against the five-entry list; the first hit ends the loop, so at most
				// one detection is reported however many listed packages are installed.
				boolean isSuspicious = suspiciousPackages.contains(pkgName);
				if (isSuspicious) {
					suspiciousPkg = true;
					break;
				}
			}
		}
		if (suspiciousPkg) {
			byte[] pkgKeyBytes = {};
			decodeBytes(pkgKeyBytes, new byte[]{});
			String pkgKey = new String(pkgKeyBytes, charset).intern();
			byte[] pkgMsgBytes = {};
			decodeBytes(pkgMsgBytes, new byte[]{});
			String pkgMsg = new String(pkgMsgBytes, charset).intern();
			check.reportDetection(pkgKey, pkgMsg);
		}
		// Speed is kept out of hasIndications and goes into the third LoadState flag instead.
		boolean hasIndications = suspiciousPkg | fromMock;
		java.util.List permissionPackages;
		// Scans the same filtered list, so system apps that were never updated are not considered
		// here either.
		ArrayList permList = new ArrayList();
		Iterable permIterable = installedPackages;
		Iterator permIt = permIterable.iterator();
		while (permIt.hasNext()) {
			Object pkg = permIt.next();
			PackageInfo packageInfo = (PackageInfo) pkg;
			String[] perms = packageInfo.requestedPermissions;
			if (perms != null) {
				byte[] permNameBytes = {};
				decodeBytes(permNameBytes, new byte[]{});
				String permName = new String(permNameBytes, charset).intern();
				if (ArrayUtil.contains(perms, permName)) {
					permList.add(pkg);
				}
			}
		}
		permissionPackages = permList;
		boolean fromMockAppOp = false;
		if (!permissionPackages.isEmpty()) {
			List<PackageInfo> permList2 = permissionPackages;
			Iterator permIt2 = permList2.iterator();
			while (permIt2.hasNext()) {
				PackageInfo packageInfo = (PackageInfo) permIt2.next();
				ApplicationInfo applicationInfo = packageInfo.applicationInfo;
				if (applicationInfo != null) {
					byte[] opKeyBytes = {};
					AppUtils.unscramble(opKeyBytes, new byte[]{});
					new String(opKeyBytes, charset).intern();
					byte[] serviceKeyBytes = {};
					AppUtils.unscramble(serviceKeyBytes, new byte[]{});
					new String(serviceKeyBytes, charset).intern();
					try {
						Context ctx = context;
						byte[] serviceNameBytes = {};
						AppUtils.unscramble(serviceNameBytes, new byte[]{});
						Object serviceObj = ctx.getSystemService(new String(serviceNameBytes, charset).intern());
						AppOpsManager appOps = (AppOpsManager) (serviceObj instanceof AppOpsManager ? serviceObj : null);
						// A missing service skips only this package, and the lookup is repeated
						// for the next one.
						if (appOps == null) {
							continue;
						}
						byte[] operationBytes = {};
						AppUtils.unscramble(operationBytes, new byte[]{});
						String operation;
						operation = new String(operationBytes, charset).intern();
						// Only MODE_ALLOWED counts; the first allowed package ends the scan, and
						// an exception from any package is swallowed so the rest are still
						// checked.
						int mode = appOps.checkOpNoThrow(operation, applicationInfo.uid, applicationInfo.packageName);
						if (mode == AppOpsManager.MODE_ALLOWED) {
							fromMockAppOp = true;
							break;
						}
					} catch (Throwable t) {
					}
				}
			}
		}
		if (fromMockAppOp) {
			byte[] keyBytes = {};
			decodeBytes(keyBytes, new byte[]{});
			String key = new String(keyBytes, charset).intern();
			byte[] msgBytes = {};
			decodeBytes(msgBytes, new byte[]{});
			String msg = new String(msgBytes, charset).intern();
			check.reportDetection(key, msg);
		}
		hasIndications |= fromMockAppOp;
		boolean tooFast;
		if (check.locationHelper.lastLocation != null) {
			if (check.locationHelper.isAvailable()) {
				double speed = 0.0;
				TimestampedLocation prev = (TimestampedLocation) check.locationHelper.lastLocation;
				if (prev != null) {
					Location curLoc = check.locationHelper.getCurrentLocation();
					if (curLoc != null) {
						long now = System.currentTimeMillis();
						float distance = prev.location.distanceTo(curLoc);
						// Elapsed wall-clock time in seconds since the stored fix.
						double timeDelta = (double) (now - prev.timestamp) / 1000.0;
						// The stored fix is replaced before the speed is computed, so the next
						// call measures from this fix.
						check.locationHelper.lastLocation = new TimestampedLocation(curLoc, now);
						// metres per second to km/h
						speed = timeDelta <= 0.0 ? 0.0 : ((double) distance / timeDelta) * 3.6;
					}
				}
				// Example: 10,000 m in 30 s gives 333.3 m/s, times 3.6 is 1200 km/h, above the
				// threshold. A zero or negative elapsed time, as after a clock change, yields
				// speed 0 instead of dividing by it.
				tooFast = speed > 1000.0;
			} else {
				// With no current fix source there is no speed verdict, and the stored fix is left
				// unchanged.
				tooFast = false;
			}
			if (tooFast) {
				byte[] keyBytes = {};
				decodeBytes(keyBytes, new byte[]{});
				String key = new String(keyBytes, charset).intern();
				byte[] msgBytes = {};
				decodeBytes(msgBytes, new byte[]{});
				String msg = new String(msgBytes, charset).intern();
				check.reportAnomaly(key, msg);
			}
		} else {
			tooFast = false;
		}
		// The middle argument is constant true on every path through this method.
		return new LoadState(!hasIndications, true, !tooFast);
	}
	/**
	 * Filled once at class load from five names; evaluate only reads it.
	 */
	public static final java.util.List suspiciousPackages;
	static {
		String[] names = new String[5];
		byte[] name0 = {};
		decodeBytes(name0, new byte[]{});
		Charset charset = StandardCharsets.UTF_8;
		names[0] = new String(name0, charset).intern();
		byte[] name1 = {};
		decodeBytes(name1, new byte[]{});
		names[1] = new String(name1, charset).intern();
		byte[] name2 = {};
		decodeBytes(name2, new byte[]{});
		names[2] = new String(name2, charset).intern();
		byte[] name3 = {};
		decodeBytes(name3, new byte[]{});
		names[3] = new String(name3, charset).intern();
		byte[] name4 = {};
		decodeBytes(name4, new byte[]{});
		names[4] = new String(name4, charset).intern();
		suspiciousPackages = CollectionUtils.listOf(names);
	}
	// XORs out with in, in place, through a flattened state machine
	public static void decodeBytes(byte[] out, byte[] in) {
		byte[] key = null;
		int index = 0;
		int next = 0;
		int state = -1850458006;
		byte[] data = null;
		while (true) {
			int high = state >>> 8;
			int proceed = 1;
			int rotated = high - 1 - (~((0x1000000 & state) * (state | 0x1000000) + (0xfeffffff & state) * (~state & 0x1000000)) | high);
			int mixed = -1700147435 - (rotated & 2 | 2028104049 - rotated);
			state = -1396193641;
			switch (0xaebb822b ^ ~mixed + (mixed | 1) * 2) {
				case -1940167324:
					{
						byte value = key[index];
						int negated = (byte) 0 - (byte) value;
						key[index] = (byte) ((byte) (value & ~negated) - (byte) (~value & negated));
						state = 614229416;
						continue;
					}
				case -360299937:
					{
						double keyValue = (byte) key[next];
						if ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) <= -1) {
							proceed = 0;
						}
						if (proceed == 0) {
							state = 427928065;
						}
						if (proceed != 0) {
							state = 614229416;
						}
						index = next;
						continue;
					}
				case 399486784:
					return;
				case 585276366:
					// An empty out takes a separate branch before any byte is read.
					if (out.length <= 0) {
						state = -1396193641;
					} else {
						state = 1985663266;
					}
					data = out;
					key = in;
					next = 0;
					continue;
				case 1733787683:
					{
						byte value = data[index];
						// Reading key at the same index requires in to be at least as long as out;
						// a shorter in throws ArrayIndexOutOfBoundsException.
						byte keyByte = key[index];
						// keyByte + value - 2 * (keyByte & value) equals keyByte XOR value; for 5
						// and 3 it gives 8 - 2 = 6, which is 5 ^ 3.
						data[index] = (byte) ((byte) ((byte) keyByte + (byte) value) - (byte) ((byte) 2 * (byte) (keyByte & value)));
						// This always yields index + 1: index 2 gives 3 + 0 = 3, and index 3 gives
						// 2 + 2 = 4.
						next = (index ^ 1) + (index & 1) * 2;
						long nextLong = next;
						long lengthLong = data.length;
						// The sign bit of the comparison is set only when next is below the
						// length, so the loop goes on until every byte of out has been combined.
						if (((nextLong < lengthLong ? -1 : nextLong == lengthLong ? 0 : 1) >>> 31 & 1) != 0) {
							state = 1985663266;
							continue;
						}
						break;
					}
				default:
					break;
			}
			state = -1396193641;
		}
	}
}
