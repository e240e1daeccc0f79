/*
 * Static helpers used across the app: view geometry and elevation, one shared loading dialog,
 * Bundle building from name/value pairs, ASCII case mapping and character checks, header
 * name/value validation, parsing of SVG-style path strings and matching of shape features by
 * center distance, ASN.1 value decoding, a blocking call with a timeout, and manifest lookup of
 * parent activities for up navigation. The shared state is progressDialog, which showLoadingDialog
 * writes and dismissLoadingDialog clears, and sCache, which createWithSize hands to every
 * ConfigManager it builds. headersOf validates each pair through checkToken and checkValue, and
 * chooseBestSequence ranks candidates with centerDistanceSquared. getParentIntent and
 * getUpNavIntent call getParentActivityName twice, once for the activity and once for the parent
 * it names. The class is abstract: subclasses supply buildIntent and parseIntentResult and may
 * override getImmediateResult.
 */
package app.core;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.apksig.internal.asn1.Asn1Class;
import com.garbetro.android.R;
import com.google.android.material.loadingindicator.LoadingIndicator;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AppUtils {
	/**
	 * One instance shared by every ConfigManager that createWithSize creates.
	 */
	public static final Logger2 sCache = new Logger2(5);

	/**
	 * The loading dialog currently owned by showLoadingDialog. dismissLoadingDialog resets it to
	 * null only when it is still showing.
	 */
	public static Dialog progressDialog;

	/**
	 * decodeValue returns this shared zero-length array for empty content, so callers must not
	 * rely on getting a fresh array.
	 */
	public static final byte[] EMPTY_BYTES = {};
	public static final byte[] EMPTY_BYTES_2 = {};
	public static final byte[] EMPTY_BYTES_3 = {};
	public static final byte[] EMPTY_BYTES_4 = {};
	public static final byte[] EMPTY_BYTES_5 = {};
	public static final byte[] EMPTY_BYTES_6 = {};
	public static final byte[] EMPTY_BYTES_7 = {};
	public static final byte[] EMPTY_BYTES_8 = {};
	public static final String[] EMPTY_STRINGS_1 = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
	public static final String[] EMPTY_STRINGS_2 = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
	public static final String[] EMPTY_STRINGS_3 = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
	public static final String[] EMPTY_STRINGS_4 = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
	public static final String[] EMPTY_STRINGS_5 = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

	/**
	 * Compares structure only: the same number of commands, and at each position the same command
	 * letter and the same number of values. The values themselves are ignored. A null on either
	 * side gives false.
	 */
	public static boolean hasSameShape(PathCommand[] pathCommands, PathCommand[] pathCommands2) {
		if (pathCommands != null && pathCommands2 != null) {
			if (pathCommands.length != pathCommands2.length) return false;
			for (int i = 0; i < pathCommands.length; i++) {
				if (pathCommands[i].command != pathCommands2[i].command) {
					return false;
				} else if (pathCommands[i].values.length != pathCommands2[i].values.length) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Both positions are read in screen coordinates, so the result is otherView's rectangle
	 * expressed in view's coordinate space. Example: otherView on screen at (300, 500) and view at
	 * (100, 200) give left 200, top 300, right 200 + otherView's width.
	 */
	public static Rect getBoundsRelativeTo(View view, View otherView) {
		final int[] array = new int[2];
		otherView.getLocationOnScreen(array);
		final int n = array[0];
		final int n2 = array[1];
		final int[] array2 = new int[2];
		view.getLocationOnScreen(array2);
		final int n3 = array2[0];
		final int n4 = array2[1];
		final int n5 = n - n3;
		final int n6 = n2 - n4;
		return new Rect(n5, n6, otherView.getWidth() + n5, otherView.getHeight() + n6);
	}

	/**
	 * Does nothing unless the background is a BaseDrawable. In that case it recomputes the
	 * drawable's value from the ancestors' elevation through updateElevation.
	 */
	public static void syncElevation(ViewGroup view) {
		final Drawable background = view.getBackground();
		if (background instanceof BaseDrawable) {
			updateElevation(view, (BaseDrawable) background);
		}
	}

	/**
	 * Maps integer codes to blend modes: 3 to SRC_OVER, 5 to SRC_IN, 9 to SRC_ATOP, 14 to
	 * MULTIPLY, 15 to SCREEN and 16 to ADD. Any other code returns the caller's fallback mode
	 * unchanged.
	 */
	public static PorterDuff.Mode toPorterMode(int n, PorterDuff.Mode mode) {
		if (n == 3) {
			return PorterDuff.Mode.SRC_OVER;
		}
		if (n == 5) {
			return PorterDuff.Mode.SRC_IN;
		}
		if (n == 9) {
			return PorterDuff.Mode.SRC_ATOP;
		}
		if (n != 16) {
			switch (n) {
				default:
					return mode;
				case 14:
					return PorterDuff.Mode.MULTIPLY;
				case 15:
					return PorterDuff.Mode.SCREEN;
			}
		}
		return PorterDuff.Mode.ADD;
	}

	/**
	 * Nulls the half-open range [start, end). When start >= end nothing is written. An index past
	 * the array's length throws ArrayIndexOutOfBoundsException.
	 */
	public static final void clearRange(Object[] array, int start, int end) {
		Preconditions2.checkNotNull("", array);
		while (start < end) {
			array[start] = null;
			start++;
		}
	}

	/** The four parts added up: the scrambled arithmetic of the byte routines (a + b + 1 + (~a | ~b) is a | b). */
	public static int mergeBits(int a, int b, int c, int d) {
		// Plain int addition. A sum outside the int range wraps around silently.
		return a + b + c + d;
	}

	public static int mixBits(int a, int b, int c, int d) {
		return a + b + c + d;
	}

	/**
	 * Plain int addition that wraps on overflow, the same as mergeBits, mixBits and sumOf.
	 */
	public static int sum4(int a, int b, int c, int d) {
		return a + b + c + d;
	}

	/** The same byte routine as CipherUtils.transform: data mangled in place against the key. */
	public static void unscramble(byte[] data, byte[] key) {
		CipherUtils.transform(data, key);
	}

	/**
	 * Runs block on ExecutorHolder.executor and waits at most timeoutMs for it. The return value
	 * is either the future's result or a failure Outcome; nothing is thrown from here. A failure
	 * can come from the submission, from the wait, or from a timeout.
	 */
	public static final Object runWithTimeout(long timeoutMs, final Producer block) {
		Preconditions2.checkNotNull("", block);
		ArrayList list = null;
		// Handed to the DispatchCallable and later read back as the worker Thread, so that a
		// timeout can report where the worker was stuck.
		final AtomicReference atomicReference = new AtomicReference<>(null);
		final Boolean b = (Boolean) ThreadLocalHolder.LOCAL.get();
		if (b == null ? false : b.booleanValue()) {
			new IllegalStateException();
		}
		Object value;
		try {
			// A rejected submission is caught below and becomes the failure value, which is
			// returned at the end without waiting.
			value = ExecutorHolder.executor.submit(new DispatchCallable(2, atomicReference, block));
			Preconditions2.assertNotNull(value);
		} catch (Throwable e) {
			value = OutcomeFactory.createFailure(e);
		}
		final Throwable submitError = Outcome.exceptionOrNull(value);
		if (submitError == null) {
			final Future future = (Future) value;
			Object result;
			try {
				// An exception thrown by block itself reaches this catch wrapped in an
				// ExecutionException and is stored in that wrapped form.
				result = future.get(timeoutMs, TimeUnit.MILLISECONDS);
			} catch (Throwable e) {
				result = OutcomeFactory.createFailure(e);
			}
			final Throwable innerException = Outcome.exceptionOrNull(result);
			if (innerException != null) {
				// Rethrowing sends every error through the single catch below. A non-timeout error
				// is stored unchanged; a timeout is replaced by an ExecutionTimeoutException
				// carrying the worker's stack trace, or null when the thread or its trace is not
				// available.
				try {
					if (!(innerException instanceof TimeoutException)) {
						throw innerException;
					}
					final TimeoutException ex = (TimeoutException) innerException;
					final Thread thread = (Thread) atomicReference.get();
					if (thread != null) {
						final StackTraceElement[] stackTrace = thread.getStackTrace();
						if (stackTrace != null) {
							list = ArrayUtil.asList(stackTrace);
						}
					}
					throw new ExecutionTimeoutException(ex, list);
				} catch (Throwable e) {
					result = OutcomeFactory.createFailure(e);
				}
			}
			// On any failure, including a timeout, the task is cancelled with interruption so the
			// worker does not keep running. An error from cancel itself is discarded.
			if (Outcome.exceptionOrNull(result) != null) {
				try {
					future.cancel(true);
				} catch (Throwable e) {
					OutcomeFactory.createFailure(e);
				}
			}
			return result;
		}
		return OutcomeFactory.createFailure(submitError);
	}

	/**
	 * Any earlier dialog that is still showing is dismissed first, so at most one dialog created
	 * here is visible at a time.
	 */
	public static void showLoadingDialog(Context context) {
		dismissLoadingDialog();
		Dialog progressDialog = new Dialog(context);
		AppUtils.progressDialog = progressDialog;
		// 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView below.
		progressDialog.requestWindowFeature(1);
		AppUtils.progressDialog.setCancelable(true);
		AppUtils.progressDialog.setCanceledOnTouchOutside(false);

		// 150 dp rounded to the nearest pixel. Example: at density 2.0, 150 * 2 + 0.5 = 300.5,
		// truncated to 300 px.
		int n = (int) ((context.getResources().getDisplayMetrics().density * 150.0f) + 0.5f);
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(n, n));

		GradientDrawable gradientDrawable = new GradientDrawable();
		TypedValue typedValue = new TypedValue();
		int surface = -1;
		// When the theme lacks the attribute, the fill stays -1, which is opaque white as ARGB.
		if (context.getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, typedValue, true)) surface = typedValue.data;
		gradientDrawable.setColor(surface);
		gradientDrawable.setCornerRadius((int) ((24.0f * context.getResources().getDisplayMetrics().density) + 0.5f));
		linearLayout.setBackground(gradientDrawable);

		LoadingIndicator progressBar = new LoadingIndicator(context);
		// The layout size is 86 dp. The 2x scale below enlarges only the drawing, not the measured
		// size.
		int n2 = (int) ((86.0f * context.getResources().getDisplayMetrics().density) + 0.5f);
		progressBar.setLayoutParams(new LinearLayout.LayoutParams(n2, n2));
		progressBar.setScaleX(2.0f);
		progressBar.setScaleY(2.0f);

		// Any failure while resolving or applying the indicator color is ignored, and the
		// indicator keeps its default color.
		try {
			TypedValue attributes = new TypedValue();
			int n3 = Color.BLUE;
			if (context.getTheme().resolveAttribute(R.attr.colorPrimary, attributes, true)) n3 = attributes.data;
			progressBar.setIndicatorColor(n3);
		} catch (Exception ignored) {}

		linearLayout.addView(progressBar);
		AppUtils.progressDialog.setContentView(linearLayout);
		Window window = AppUtils.progressDialog.getWindow();
		// The window background is made transparent so that only the rounded GradientDrawable
		// shows. The window is sized to the same n by n pixels as the layout, and content behind
		// it is dimmed by 0.35.
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.width = n;
			attributes.height = n;
			attributes.dimAmount = 0.35f;
			window.setAttributes(attributes);
		}
		AppUtils.progressDialog.show();
	}

	/**
	 * Returns an immutable one-element set. A null argument gives a set containing null.
	 */
	public static Set singletonSet(Object obj) {
		Set<Object> set = Collections.singleton(obj);
		Preconditions2.checkResultNotNull("", set);
		return set;
	}

	/**
	 * Each pair's name becomes the key, and its value is stored with the matching typed put. A
	 * repeated name overwrites the earlier entry, as Bundle does. The capacity hint is the number
	 * of pairs. A value of any type not handled below throws IllegalArgumentException.
	 */
	public static final Bundle toBundle(CornerScale... pairs) {
		Bundle bundle = new Bundle(pairs.length);
		for (final CornerScale pair : pairs) {
			final String s = (String) pair.name;
			final Object b = pair.value;
			// A null value is stored as a null String, so the key is still present.
			if (b == null) {
				bundle.putString(s, (String) null);
			} else if (b instanceof Boolean) {
				bundle.putBoolean(s, (boolean) b);
			} else if (b instanceof Byte) {
				bundle.putByte(s, (byte) b);
			} else if (b instanceof Character) {
				bundle.putChar(s, (char) b);
			} else if (b instanceof Double) {
				bundle.putDouble(s, (double) b);
			} else if (b instanceof Float) {
				bundle.putFloat(s, (float) b);
			} else if (b instanceof Integer) {
				bundle.putInt(s, (int) b);
			} else if (b instanceof Long) {
				bundle.putLong(s, (long) b);
			} else if (b instanceof Short) {
				bundle.putShort(s, (short) b);
			} else if (b instanceof Bundle) {
				// This check must come before the Parcelable one; Bundle implements Parcelable and
				// would otherwise be stored through putParcelable.
				bundle.putBundle(s, (Bundle) b);
			} else if (b instanceof CharSequence) {
				bundle.putCharSequence(s, (CharSequence) b);
			} else if (b instanceof Parcelable) {
				bundle.putParcelable(s, (Parcelable) b);
			} else if (b instanceof boolean[]) {
				bundle.putBooleanArray(s, (boolean[]) b);
			} else if (b instanceof byte[]) {
				bundle.putByteArray(s, (byte[]) b);
			} else if (b instanceof char[]) {
				bundle.putCharArray(s, (char[]) b);
			} else if (b instanceof double[]) {
				bundle.putDoubleArray(s, (double[]) b);
			} else if (b instanceof float[]) {
				bundle.putFloatArray(s, (float[]) b);
			} else if (b instanceof int[]) {
				bundle.putIntArray(s, (int[]) b);
			} else if (b instanceof long[]) {
				bundle.putLongArray(s, (long[]) b);
			} else if (b instanceof short[]) {
				bundle.putShortArray(s, (short[]) b);
			} else if (b instanceof Object[]) {
				// Object arrays are checked before Serializable because every array is
				// Serializable. The element type then decides the put: Parcelable, String,
				// CharSequence, or else Serializable. Any other element type throws.
				final Class<?> componentType = b.getClass().getComponentType();
				Preconditions2.assertNotNull(componentType);
				if (Parcelable.class.isAssignableFrom(componentType)) {
					bundle.putParcelableArray(s, (Parcelable[]) b);
				} else if (String.class.isAssignableFrom(componentType)) {
					bundle.putStringArray(s, (String[]) b);
				} else if (CharSequence.class.isAssignableFrom(componentType)) {
					bundle.putCharSequenceArray(s, (CharSequence[]) b);
				} else {
					if (!Serializable.class.isAssignableFrom(componentType)) {
						final String canonicalName = componentType.getCanonicalName();
						throw new IllegalArgumentException("" + canonicalName + "" + s + "");
					}
					bundle.putSerializable(s, (Serializable) b);
				}
			} else if (b instanceof Serializable) {
				// Reached only by values that are none of the types above. A Serializable value is
				// stored before IBinder, Size and SizeF are tried.
				bundle.putSerializable(s, (Serializable) b);
			} else if (b instanceof IBinder) {
				bundle.putBinder(s, (IBinder) b);
			} else if (b instanceof Size) {
				bundle.putSize(s, (Size) b);
			} else {
				if (!(b instanceof SizeF)) {
					final String canonicalName2 = b.getClass().getCanonicalName();
					throw new IllegalArgumentException("" + canonicalName2 + "" + s + "");
				}
				bundle.putSizeF(s, (SizeF) b);
			}
		}
		return bundle;
	}

	/**
	 * Sets the elevation only when the background is a BaseDrawable. For any other background this
	 * does nothing.
	 */
	public static void setElevation(ViewGroup view, float elevation) {
		final Drawable background = view.getBackground();
		if (background instanceof BaseDrawable) {
			((BaseDrawable) background).setElevation(elevation);
		}
	}

	/**
	 * Works only when the drawable has a shape appearance and it is enabled. It writes the summed
	 * elevation of the view's ancestors into state.cornerRadius.
	 */
	public static void updateElevation(View view, BaseDrawable drawable) {
		if (drawable.state.shapeAppearance != null && drawable.state.shapeAppearance.enabled) {
			float n = 0.0f;
			// Sums the ancestors' elevation and leaves out the view's own. The walk stops at the
			// first parent that is not a View, such as the view root. Example: parents with
			// elevation 2 and 4 give 6.
			for (ViewParent viewParent = view.getParent(); viewParent instanceof View; viewParent = viewParent.getParent()) {
				n += ((View) viewParent).getElevation();
			}
			// The shape is refreshed only when the value changes, so repeated calls with an
			// unchanged hierarchy cost nothing.
			if (drawable.state.cornerRadius != n) {
				drawable.state.cornerRadius = n;
				drawable.refreshShape();
			}
		}
	}

	/**
	 * Runs two passes. Elements after index maxSize are removed when the predicate accepts them.
	 * Indices minSize through maxSize - 1 are removed without any test. The element at maxSize is
	 * never touched by either pass.
	 */
	public static void removeIfInRange(List list, ObjectPredicate predicate, int minSize, int maxSize) {
		// Walking from the end keeps the indices not yet visited valid after each remove. Example:
		// size 10, minSize 2, maxSize 5 tests indices 9 to 6, then removes 4, 3 and 2.
		for (int i = list.size() - 1; i > maxSize; i--) {
			if (predicate.apply(list.get(i))) {
				list.remove(i);
			}
		}
		for (int j = maxSize - 1; j >= minSize; j--) {
			list.remove(j);
		}
	}

	/**
	 * Builds a HeaderList from alternating names and values, so an odd count is rejected up front.
	 */
	public static HeaderList headersOf(String... namesAndValues) {
		if (namesAndValues.length % 2 != 0) {
			throw new IllegalArgumentException("");
		}
		// Works on a clone, so trimming never changes the caller's array.
		String[] copy = (String[]) namesAndValues.clone();
		int i = 0;
		for (int j = 0, length = copy.length; j < length; j++) {
			String s = copy[j];
			if (s == null) {
				throw new IllegalArgumentException("");
			}
			// A null entry throws before anything is trimmed further. Every entry is trimmed,
			// names and values alike.
			copy[j] = StringHelper.trim(s).toString();
		}
		// The loop below visits i = 0, 2, 4 and so on and stops when i equals this index, so it
		// must be an even index inside the array. A negative result skips validation entirely.
		int progressionLastElement = AppUtils2.getProgressionLastElement(0, copy.length - 1, 2);
		if (progressionLastElement >= 0) {
			while (true) {
				String s = copy[i];
				String s2 = copy[i + 1];
				// Names must pass the stricter token check. Values go to checkValue together with
				// their name, which is used in the error message.
				checkToken(s);
				checkValue(s2, s);
				if (i == progressionLastElement) {
					break;
				}
				i += 2;
			}
		}
		return new HeaderList(copy);
	}

	/**
	 * Prefers the parentActivityName declared on the activity. Otherwise it falls back to a
	 * meta-data string, and returns null when neither is present. The lookup flags differ by API
	 * level, with 29 as the cut-off.
	 */
	public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
		ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(componentName, Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072);
		String str = activityInfo.parentActivityName;
		if (str != null) {
			return str;
		}
		Bundle bundle = activityInfo.metaData;
		if (bundle == null) {
			return null;
		}
		String string = bundle.getString("");
		if (string == null) {
			return null;
		}
		// A name starting with '.' is relative to the package. Example: ".Main" in package app.pkg
		// becomes "app.pkg.Main".
		if (string.charAt(0) != '.') {
			return string;
		}
		return context.getPackageName() + string;
	}

	/**
	 * Returns the significand of d as a long. Non-finite values are rejected.
	 */
	public static long toMantissaBits(double d) {
		if (!isFiniteExponent(d)) {
			throw new IllegalArgumentException("");
		}
		int exponent = Math.getExponent(d);
		// Keeps the low 52 fraction bits.
		long doubleToRawLongBits = Double.doubleToRawLongBits(d) & 0xFFFFFFFFFFFFFL;
		// Math.getExponent returns -1023 for zero and subnormal values. They have no implicit
		// leading bit, so the fraction is shifted left one place instead.
		if (exponent == -1023) {
			return doubleToRawLongBits << 1;
		}
		// Adds the implicit leading bit 2^52 for normal values. Example: 1.0 has fraction 0 and
		// gives 0x10000000000000.
		return doubleToRawLongBits | 0x10000000000000L;
	}

	/**
	 * Appends one element. A supplied function always wins and its result must be a CharSequence.
	 */
	public static void appendValue(StringBuilder sb, Object value, UnaryFunction unaryFunction) throws IOException {
		if (unaryFunction != null) {
			sb.append((CharSequence) unaryFunction.invoke(value));
		}
		else if (value == null ? true : value instanceof CharSequence) {
			// A null value goes through StringBuilder.append(CharSequence), which appends the text
			// "null".
			sb.append((CharSequence) value);
		}
		else if (value instanceof Character) {
			sb.append((char) value);
		}
		else {
			sb.append((CharSequence) value.toString());
		}
	}

	/**
	 * Gives true only when the entry's name equals the key it is compared with and every char of
	 * the value is a digit. The value must be a CharSequence or the cast fails. A zero-length
	 * value counts as numeric. Character.isDigit also accepts non-ASCII digits.
	 */
	public static final boolean isNumericEntry(CornerScale cornerScale) {
		if (Preconditions2.areEqual(cornerScale.name, "")) {
			CharSequence charSequence = (CharSequence) cornerScale.value;
			int i = 0;
			while (i < charSequence.length()) {
				final char char1 = charSequence.charAt(i);
				if (true == Character.isDigit(char1)) {
					i++;
					continue;
				}
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Math.getExponent returns 1024 for NaN and infinity, and at most 1023 for every finite
	 * double. So this is true exactly for finite values.
	 */
	public static boolean isFiniteExponent(double value) {
		return Math.getExponent(value) <= 1023;
	}

	/**
	 * Uses the insets controller when asked and when one is available. Otherwise, including when
	 * useInsets is true but no controller exists, it falls back to InputMethodManager with the
	 * view's window token.
	 */
	public static void hideKeyboard(View view, boolean useInsets) {
		if (useInsets) {
			InsetsControllerHandle windowInsetsController = ViewCompatHelper.getWindowInsetsController(view);
			if (windowInsetsController != null) {
				// 8 is the IME insets type
				windowInsetsController.controller.hide(8);
				return;
			}
		}
		InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(InputMethodManager.class);
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static boolean isRtl(View view) {
		return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
	}

	/**
	 * Keeps first and last and takes the magnitude of the new step from i, which must be positive.
	 * The direction comes from the original step. Example: a range from 10 down to 1 with step -1
	 * and i = 3 becomes step -3.
	 */
	public static IntStepSpan toStepped(IntSpan intRange, int i) {
		Preconditions2.checkNotNull("", intRange);
		final boolean b = i > 0;
		final Object value = i;
		if (b) {
			int first = intRange.first;
			int last = intRange.last;
			int n;
			if (intRange.step <= 0) {
				n = -i;
			}
			else {
				n = i;
			}
			return new IntStepSpan(first, last, n);
		}
		throw new IllegalArgumentException("" + value + "");
	}

	/**
	 * The value 18 and the shared sCache are passed to the ConfigManager unchanged. Only the
	 * buffer size varies between calls.
	 */
	public static ConfigManager createWithSize(int i, ValueProvider2 keyProvider) {
		return new ConfigManager(new FixedBuffer(i), keyProvider, sCache, 16 + 2);
	}

	/**
	 * Scans until the first uppercase ASCII letter. If there is none, the same String instance is
	 * returned without copying. Otherwise the remaining characters are lowered in a copy.
	 */
	public static String toLowerAscii(String str) {
		int length = str.length();
		for (int i = 0; i < length; i++) {
			char char1 = str.charAt(i);
			if (true == (char1 >= 'A' && char1 <= 'Z')) {
				final char[] charArray = str.toCharArray();
				while (i < length) {
					char char2 = charArray[i];
					if (char2 >= 'A' && char2 <= 'Z') {
						// XOR with 0x20 turns 'A'..'Z' into 'a'..'z'. Example: 'A' (65) ^ 32 = 97,
						// which is 'a'. Non-ASCII letters are never changed and no locale rules
						// apply.
						charArray[i] = (char) (char2 ^ ' ');
						i++;
					}
					else {
						i++;
					}
				}
				return String.valueOf(charArray);
			}
		}
		return str;
	}

	/**
	 * The end is exclusive. Example: rangeTo(0, 5) covers 0 to 4.
	 */
	public static IntSpan rangeTo(int start, int end) {
		// For Integer.MIN_VALUE, end - 1 would wrap to Integer.MAX_VALUE, so the default range is
		// returned instead.
		if (end <= Integer.MIN_VALUE) {
			return IntSpan.DEFAULT_RANGE;
		}
		return new IntSpan(start, end - 1, 1);
	}

	/**
	 * A token must be non-empty and contain only chars from '!' to '~' (33 to 126). This rejects
	 * spaces, control characters, DEL and all non-ASCII characters. The error reports the char
	 * code and its index.
	 */
	public static void checkToken(String s) {
		if (s.length() <= 0) {
			throw new IllegalArgumentException("");
		}
		int i = 0;
		for (int length = s.length(); i < length; i++) {
			char c = s.charAt(i);
			if ('!' > c || c >= '\u007f') {
				throw new IllegalArgumentException(FormatHelpers.formatInvalidChar("", (int) c, i, s).toString());
			}
		}
	}

	/**
	 * The mirror of toLowerAscii: 'a'..'z' become 'A'..'Z' through XOR 0x20. The input instance is
	 * returned when it has no lowercase ASCII letter.
	 */
	public static String toUpperAscii(String str) {
		int length = str.length();
		for (int i = 0; i < length; i++) {
			char char1 = str.charAt(i);
			if (true == (char1 >= 'a' && char1 <= 'z')) {
				final char[] charArray = str.toCharArray();
				while (i < length) {
					char char2 = charArray[i];
					if (char2 >= 'a' && char2 <= 'z') {
						charArray[i] = (char) (char2 ^ ' ');
						i++;
					}
					else {
						i++;
					}
				}
				return String.valueOf(charArray);
			}
		}
		return str;
	}

	/**
	 * A value may be empty. Each char must be a tab or lie between ' ' and '~', so other control
	 * characters and non-ASCII characters are rejected. s2 is the header name, used only in the
	 * error message.
	 */
	public static void checkValue(String s, String s2) {
		int i = 0;
		for (int length = s.length(); i < length; i++) {
			char c = s.charAt(i);
			if (c != '\t' && (' ' > c || c >= '\u007f')) {
				throw new IllegalArgumentException(FormatHelpers.formatInvalidChar("", Integer.valueOf(c), Integer.valueOf(i), s2) + (FormatHelpers.isEmpty(s2) ? "" : "".concat(s)));
			}
		}
	}

	/**
	 * Returns null for an empty Iterable. That cannot be told apart from a last element that is
	 * itself null.
	 */
	public static Object lastOrNull(Iterable iterable) {
		if (iterable instanceof Collection) {
			if (((Collection) iterable).isEmpty()) {
				return null;
			}
			// Lists are read by index in constant time. Other collections fall through to full
			// iteration.
			if (iterable instanceof List) {
				return ((List) iterable).get(((List<Object>) iterable).size() - 1);
			}
		}
		final Iterator iterator = iterable.iterator();
		if (iterator.hasNext()) {
			Object next;
			do {
				next = iterator.next();
			}
			while (iterator.hasNext());
			return next;
		}
		return null;
	}

	/**
	 * 1 is TypedValue.COMPLEX_UNIT_DIP. The result is not rounded. Example: 10 at density 2.5
	 * gives 25.0.
	 */
	public static float dpToPx(Context context, int i) {
		return TypedValue.applyDimension(1, i, context.getResources().getDisplayMetrics());
	}

	/**
	 * Compares ASCII letters without regard to case and all other chars exactly. Strings of
	 * different length are never equal.
	 */
	public static boolean equalsIgnoreCaseAscii(String s, String s2) {
		int length = s.length();
		if (s == s2) {
			return true;
		}
		if (length != s2.length()) {
			return false;
		}
		for (int i = 0; i < length; i++) {
			char c = s.charAt(i);
			char c2 = s2.charAt(i);
			if (c != c2) {
				// OR with 0x20 folds both cases, and subtracting 'a' maps letters to 0..25.
				// Non-letters land outside that range, and chars below 'a' wrap to large char
				// values. Example: 'Q' and 'q' both give 16; '[' gives 26 and '@' gives 65535,
				// both rejected.
				char c3 = ((char) ((c | ' ') - 'a'));
				if (c3 >= 26 || c3 != ((char) ((c2 | ' ') - 'a'))) {
					return false;
				}
			}
		}
		return true;
	}

	public static int sumOf(int a, int b, int c, int d) {
		return a + b + c + d;
	}

	/**
	 * Each shape's center is the midpoint between the start coordinates of its first cubic and the
	 * end point of its last cubic. The squared distance avoids a square root and still ranks
	 * candidates the same way. Example: centers (0,0) and (3,4) give 25.
	 */
	public static final float centerDistanceSquared(CubicsPathBase cubicsPathBase, CubicsPathBase cubicsPathBase2) {
		Preconditions2.checkNotNull("", cubicsPathBase);
		List<CubicPath> cubics = cubicsPathBase.cubics;
		Preconditions2.checkNotNull("", cubicsPathBase2);
		List<CubicPath> cubics2 = cubicsPathBase2.cubics;
		// Segments with different indices get the largest float, so a nearest-match search never
		// picks them.
		if (cubicsPathBase instanceof ShapeSegment && cubicsPathBase2 instanceof ShapeSegment && ((ShapeSegment) cubicsPathBase).index != ((ShapeSegment) cubicsPathBase2).index) {
			return Float.MAX_VALUE;
		}
		float n = ((CubicPath) ListAccess.firstOf(cubics)).coords[0];
		float n2 = (((CubicPath) ListAccess.last(cubics)).getX() + n) / 2.0f;
		float n3 = ((CubicPath) ListAccess.firstOf(cubics)).coords[1];
		float n4 = (((CubicPath) ListAccess.last(cubics)).getY() + n3) / 2.0f;
		float n5 = ((CubicPath) ListAccess.firstOf(cubics2)).coords[0];
		float n6 = (((CubicPath) ListAccess.last(cubics2)).getX() + n5) / 2.0f;
		float n7 = ((CubicPath) ListAccess.firstOf(cubics2)).coords[1];
		float n8 = (((CubicPath) ListAccess.last(cubics2)).getY() + n7) / 2.0f;
		float dx = n2 - n6;
		float dy = n4 - n8;
		return dy * dy + dx * dx;
	}

	/**
	 * Builds the intent that opens the parent activity, looked up in the same package. A parent
	 * that has no parent of its own gets a main-activity intent; otherwise a plain component
	 * intent is returned. A parent that is not installed raises NameNotFoundException.
	 */
	public static Intent getParentIntent(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
		final String parentActivityName = getParentActivityName(context, componentName);
		if (parentActivityName == null) {
			return null;
		}
		final ComponentName componentName2 = new ComponentName(componentName.getPackageName(), parentActivityName);
		if (getParentActivityName(context, componentName2) == null) {
			return Intent.makeMainActivity(componentName2);
		}
		return new Intent().setComponent(componentName2);
	}

	/**
	 * Prefers the window's android.R.id.content view. Failing that, it uses the root itself when
	 * that root is a ViewGroup and is not the owner. Otherwise the result is null.
	 */
	public static ViewGroup findContentRoot(ScrollOwner scrollOwner) {
		View rootView = scrollOwner.getRootView();
		ViewGroup viewGroup = rootView.findViewById(android.R.id.content);
		if (viewGroup != null) {
			return viewGroup;
		} else if (rootView != scrollOwner && rootView instanceof ViewGroup) {
			return (ViewGroup) rootView;
		} else {
			return null;
		}
	}

	// Mixes the key bytes into the data bytes in place, driven by a flattened state machine.
	public static void mixBytes(byte[] data, byte[] key) {
		byte[] source = data;
		byte[] keyBytes = null;
		int remainder = 0;
		int offset = 0;
		int tailIndex = 0;
		int state = 1180709023;
		byte[] work = null;
		// Each pass derives a case label from state, and each case sets state to pick the case
		// that runs next. Changing any constant here reroutes the whole loop.
		while (true) {
			int highBit = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
			int shifted = state >>> 8;
			int sum = sumOf(shifted, highBit, 1, -1 - shifted | -1 - highBit);
			int mixed = (sum ^ 0xf3f8baed) + (sum & 0xf3f8baed) * 2;
			int nextState = 1565752577;
			state = 1621215041;
			switch (mixed - 814310662 - (mixed & 0xcf769afa) * 2) {
				case -2000520841:
					{
						int length = work.length;
						int negRemainder = 0 - (0 - remainder);
						double d = (byte) keyBytes[(length & ~negRemainder) * 2 - (length ^ negRemainder)];
						int positive;
						if ((d < Double.NaN ? -1 : d == Double.NaN ? 0 : 1) <= -1) {
							positive = 0;
						} else {
							positive = 1;
						}
						if (positive == 0) {
							nextState = 1621215041;
						}
						if (positive != 0) {
							state = nextState;
						} else {
							state = -1164716566;
						}
						tailIndex = remainder;
						continue;
					}
				case -870579640:
					{
						int index3 = offset - 1 - (offset | 0xfffffffc);
						byte keyByte3 = (byte) keyBytes[index3];
						int keyHigh = (keyByte3 & 0x1000000) * (keyByte3 | 0x1000000) + (keyByte3 & 0xfeffffff) * (~keyByte3 & 0x1000000);
						int index2 = offset + 3 + (-1 - offset | 0xfffffffd);
						int keyByte2 = keyBytes[index2] & 0xff;
						int keyMid2 = keyByte2 * (~keyByte2 & 0x10000);
						int keyUpper = ~((0xb46b5cf6 | ~keyMid2 | keyHigh) - (keyMid2 & 0xb46b5cf6 | keyHigh));
						int index1 = IntMixer.mix4(0xf821c5cc & offset, offset, 1, 0xf821c5cd & offset);
						int keyByte1 = keyBytes[index1] & 0xff;
						int keyMid1 = keyByte1 * (~keyByte1 & 0x100);
						int keyByte0 = keyBytes[offset] & 0xff;
						int keyWord = (~keyByte0 & keyMid1 + keyUpper - (keyMid1 & keyUpper)) + keyByte0;
						byte dataByte3 = (byte) work[index3];
						int dataHigh = (dataByte3 & 0x1000000) * (dataByte3 | 0x1000000) + (0xfeffffff & dataByte3) * (~dataByte3 & 0x1000000);
						int dataByte2 = work[index2] & 0xff;
						int dataMid2 = dataByte2 * (~dataByte2 & 0x10000);
						int dataUpper = ~((dataHigh | (~dataMid2 | 0xaf2f3113)) - (dataMid2 & 0xaf2f3113 | dataHigh));
						int dataByte1 = work[index1] & 0xff;
						int dataMid1 = dataByte1 * (~dataByte1 & 0x100);
						int dataPartial = sumOf(dataMid1, dataUpper, 1, -1 - dataMid1 | -1 - dataUpper);
						int dataWord = dataPartial - 1 - (~(work[offset] & 0xff) | dataPartial);
						double d = keyWord;
						int shiftedKey = keyWord << ((d < Double.NaN ? -1 : d == Double.NaN ? 0 : 1) >>> 31);
						int adjustedKey = (shiftedKey ^ 0xe715d017) + (shiftedKey & 0xe715d017) * 2;
						int outWord = adjustedKey + dataWord - (adjustedKey & dataWord) * 2;
						work[offset] = (byte) outWord;
						work[index1] = (byte) (outWord >>> 8);
						work[index2] = (byte) (outWord >>> 16);
						work[index3] = (byte) (outWord >>> 24);
						offset = (offset ^ 4) + (offset & 4) * 2;
						int length = work.length;
						int tail = ArrayUtils.mixLength(work.length);
						long current = offset;
						long limit = (length & ~tail) * 2 - (length ^ tail);
						if (((current < limit ? -1 : current == limit ? 0 : 1) >>> 31 & 1) != 0) {
							state = 1910359311;
							continue;
						}
						state = 1621215041;
						continue;
					}
				case -97532338:
					{
						remainder = work.length % 4;
						long current = remainder;
						long limit = 1;
						int below = (current < limit ? -1 : current == limit ? 0 : 1) >>> 31 & 1;
						if (below != 0) {
							state = 986083301;
						}
						if (below != 0) {
							continue;
						}
						break;
					}
				case 298177592:
					{
						int length = work.length;
						int negTail = 0 - tailIndex;
						int target = ViewHelpers.mixPair(length & 2 | BitMixer.mix2(negTail, length), negTail * 3);
						byte targetByte = keyBytes[target];
						int length2 = work.length;
						int tailPos = 0 - negTail;
						int combined = tailPos | length2;
						byte sourceByte = keyBytes[OutcomeFactory.mixQuad(tailPos, 2, combined, length2 ^ tailPos ^ combined)];
						keyBytes[target] = (byte) ((byte) (sourceByte ^ targetByte) + (byte) ((byte) 2 * (byte) (sourceByte & targetByte)));
						state = 1565752577;
						continue;
					}
				case 373627814:
					return;
				case 975213712:
					{
						int length = work.length;
						int negTail = 0 - tailIndex;
						int length2 = work.length;
						int invTail = ~negTail;
						byte dataByte = work[(length2 | negTail) - (0xd8e528c6 & invTail & length2) + ((negTail | 0xd8e528c6) & length2)];
						int length3 = work.length;
						byte keyByte = keyBytes[(length3 ^ invTail) + (length3 | negTail) * 2 + 1];
						work[(length | negTail) * 2 - (length ^ negTail)] = (byte) ((byte) ((byte) keyByte - (byte) dataByte)
								+ (byte) ((byte) 2 * (byte) (~keyByte & dataByte)));
						remainder = ~tailIndex + tailIndex * 2;
						long current = tailIndex;
						long limit = 2;
						int below = (current < limit ? -1 : current == limit ? 0 : 1) >>> 31 & 1;
						if (below != 0) {
							state = 986083301;
						}
						if (below != 0) {
							continue;
						}
						break;
					}
				case 1548321255:
					{
						int length = data.length;
						int rest = 0 - (0 - data.length % 4);
						if ((length & ~rest) - (~length & rest) <= 0) {
							state = 1621215041;
						} else {
							state = 1910359311;
						}
						// work aliases data, so every write lands in the caller's array. Key bytes
						// are also overwritten in one case, so the caller's key array changes as
						// well.
						keyBytes = key;
						work = source;
						offset = 0;
						continue;
					}
				default:
					continue;
			}
			state = -1138188205;
		}
	}

	public static HtmlElement findFirstMatching(ItemDiffCallback cssSelector, HtmlElement htmlElement) {
		// The selector is reset before each search so no state carries over from a previous call.
		// The result is the first item from ViewHelpers.streamItems that areItemsSame accepts when
		// compared with the root, or null.
		cssSelector.onReset();
		return (HtmlElement) ViewHelpers.streamItems(htmlElement, HtmlElement.class).filter(child -> cssSelector.areItemsSame(htmlElement, (HtmlElement) child)).findFirst().orElse(null);
	}

	/**
	 * Unlike lastOrNull, an empty input throws NoSuchElementException. For an empty List that
	 * comes from the explicit check, and for any other Iterable from iterator.next().
	 */
	public static Object lastElement(Iterable iterable) {
		if (iterable instanceof List) {
			final List list = (List) iterable;
			if (list.isEmpty()) {
				throw new NoSuchElementException();
			}
			return list.get(list.size() - 1);
		}
		final Iterator iterator = iterable.iterator();
		Object next;
		do {
			next = iterator.next();
		}
		while (iterator.hasNext());
		return next;
	}

	/**
	 * Tries the activity's own getParentActivityIntent first, then falls back to the manifest
	 * lookup. A missing entry for the activity itself becomes an IllegalArgumentException, while a
	 * missing parent only gives null.
	 */
	public static Intent getUpNavIntent(AppCompatActivity appCompatActivity) {
		Intent parentActivityIntent = appCompatActivity.getParentActivityIntent();
		if (parentActivityIntent != null) {
			return parentActivityIntent;
		}
		String parentActivityName;
		try {
			parentActivityName = getParentActivityName(appCompatActivity, appCompatActivity.getComponentName());
		}
		catch (PackageManager.NameNotFoundException ex) {
			throw new IllegalArgumentException(ex);
		}
		if (parentActivityName != null) {
			ComponentName componentName = new ComponentName(appCompatActivity, parentActivityName);
			try {
				if (getParentActivityName(appCompatActivity, componentName) == null) {
					return Intent.makeMainActivity(componentName);
				}
				return new Intent().setComponent(componentName);
			}
			catch (PackageManager.NameNotFoundException ex2) {
				return null;
			}
		}
		return null;
	}

	public static final boolean hasPermission(Context context, String s) {
		byte[] arr = new byte[0];
		mixBytes(arr, new byte[0]);
		Preconditions2.checkNotNull(new String(arr, StandardCharsets.UTF_8).intern(), context);
		byte[] arr2 = new byte[0];
		mixBytes(arr2, new byte[0]);
		Preconditions2.checkNotNull(new String(arr2, StandardCharsets.UTF_8).intern(), s);
		// 0 is PackageManager.PERMISSION_GRANTED. Both arguments are null-checked first.
		return ArrayUtils.checkPermission(context, s) == 0;
	}

	/**
	 * Joins i2 elements starting at objArr[i]. A separator is appended before every element except
	 * the first. An element identical to sentinel, compared by reference, is replaced by fixed
	 * text instead of its toString.
	 */
	public static final String joinArray(Object[] objArr, int i, int i2, Object sentinel) {
		StringBuilder sb = new StringBuilder((i2 * 3) + 2);
		sb.append("");
		for (int i3 = 0; i3 < i2; i3++) {
			if (i3 > 0) {
				sb.append("");
			}
			Object obj = objArr[i + i3];
			if (obj == sentinel) {
				sb.append("");
			} else {
				sb.append(obj);
			}
		}
		sb.append("");
		String sb2 = sb.toString();
		Preconditions2.checkResultNotNull("", sb2);
		return sb2;
	}

	/**
	 * Builds a new PathCommand for each element, so the two arrays share no command objects.
	 */
	public static PathCommand[] deepCopy(PathCommand[] arr) {
		PathCommand[] result = new PathCommand[arr.length];
		for (int i = 0; i < arr.length; i++) {
			result[i] = new PathCommand(arr[i]);
		}
		return result;
	}

	/**
	 * Does nothing unless the dialog is showing. A dialog that exists but is not showing stays
	 * referenced.
	 */
	public static void dismissLoadingDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Splits the string into command segments, each starting at a letter, and parses the numbers
	 * after each letter. Index 0 is taken as the first segment's letter, so scanning starts at 1.
	 */
	public static PathCommand[] parsePathData(String s) {
		ArrayList<PathCommand> arrayList = new ArrayList<>();
		int i = 0;
		int i2;
		for (i2 = 1; i2 < s.length(); i2++) {
			// Advance to the next command letter; 'e' and 'E' belong to exponents.
			for (; i2 < s.length(); i2++) {
				char charAt = s.charAt(i2);
				// (c - 90) * (c - 65) <= 0 holds exactly for 'A'..'Z', and the second product does
				// the same for 'a'..'z'. Any letter except e and E ends the current segment.
				if (((charAt - 90) * (charAt - 65) <= 0 || (charAt - 122) * (charAt - 97) <= 0)
						&& charAt != 'e' && charAt != 'E') {
					break;
				}
			}
			String trim = s.substring(i, i2).trim();
			if (!trim.isEmpty()) {
				float[] fArr;
				// A close command carries no numbers.
				if (trim.charAt(0) == 'z' || trim.charAt(0) == 'Z') {
					fArr = new float[0];
				} else {
					try {
						// Sized to the segment length as an upper bound on how many numbers it can
						// hold, then trimmed with copyOf.
						float[] values = new float[trim.length()];
						int trimLength = trim.length();
						int countDiffValues = 0;
						int length = 1;
						while (length < trimLength) {
							boolean afterExponent = false;
							boolean seenDot = false;
							boolean endFound = false;
							boolean keepSeparator = false;
							int end;
							// Space and comma end a number and are consumed. A minus sign or a
							// second dot ends it but is kept as the start of the next number.
							// Example: "l-1-2" gives -1 and -2, ".5.5" gives 0.5 and 0.5, and
							// "1e-5" stays one number.
							for (end = length; end < trim.length(); end++) {
								char charAt2 = trim.charAt(end);
								if (charAt2 == ' ') {
									afterExponent = false;
									endFound = true;
								} else if (charAt2 == 'E' || charAt2 == 'e') {
									afterExponent = true;
								} else {
									switch (charAt2) {
										case ',':
											afterExponent = false;
											endFound = true;
											break;
										case '-':
											// A minus sign starts a new number unless it follows an exponent.
											if (end != length && !afterExponent) {
												endFound = true;
												keepSeparator = true;
											}
											afterExponent = false;
											break;
										case '.':
											// A second dot starts a new number.
											if (!seenDot) {
												seenDot = true;
											} else {
												endFound = true;
												keepSeparator = true;
											}
											afterExponent = false;
											break;
										default:
											afterExponent = false;
											break;
									}
								}
								if (endFound) {
									break;
								}
							}
							if (length < end) {
								values[countDiffValues] = Float.parseFloat(trim.substring(length, end));
								countDiffValues++;
							}
							if (keepSeparator) {
								length = end;
							} else {
								length = end + 1;
							}
						}
						fArr = copyOf(values, countDiffValues);
					}
					catch (NumberFormatException e) {
						// A malformed number aborts the whole parse with an unchecked exception
						// that includes the failing segment.
						throw new RuntimeException(ViewUtils.format("", trim, ""), e);
					}
				}
				arrayList.add(new PathCommand(trim.charAt(0), fArr));
			}
			i = i2;
		}
		// Handles a command letter that ends the string, such as a trailing Z or the one-character
		// input "Z". That letter is found by the inner scan but the outer loop ends before it is
		// processed. An empty input yields no commands.
		if (i2 - i == 1 && i < s.length()) {
			arrayList.add(new PathCommand(s.charAt(i), new float[0]));
		}
		PathCommand[] arr = new PathCommand[arrayList.size()];
		return arrayList.toArray(arr);
	}

	/**
	 * Clamps i to the range 0 to i2 and rejects a negative i2. Example: (7, 5) gives 5 and (-3, 5)
	 * gives 0.
	 */
	public static int coerceIn(int i, int i2) {
		if (i2 < 0) {
			throw new IllegalArgumentException(MathUtils.message(i2, "", ""));
		} else if (i < 0) {
			return 0;
		} else {
			if (i > i2) {
				return i2;
			}
			return i;
		}
	}

	public static Object decodeValue(Asn1Tag tag, ItemInfo5 itemInfo5, Class cls) throws AppException5 {
		// slice shares the content but has its own position and limit, so reading it does not move
		// the item's buffer.
		if (ByteBuffer.class.equals(cls)) {
			return ((ByteBuffer) itemInfo5.data).slice();
		}
		if (byte[].class.equals(cls)) {
			ByteBuffer slice = ((ByteBuffer) itemInfo5.data).slice();
			// Empty content returns the shared EMPTY_BYTES. Any other content is copied into a new
			// array.
			if (!slice.hasRemaining()) {
				return EMPTY_BYTES;
			}
			byte[] bArr = new byte[slice.remaining()];
			slice.get(bArr);
			return bArr;
		} else if (ByteBufferHolder.class.equals(cls)) {
			// Wraps altData, not data, unlike the other branches.
			return new ByteBufferHolder(((ByteBuffer) itemInfo5.altData).slice());
		} else {
			ByteBuffer slice2 = ((ByteBuffer) itemInfo5.data).slice();
			// The tag's ordinal chooses the decoding, which must also fit the requested class. Any
			// combination not handled ends at the exception below.
			switch (tag.ordinal()) {
				case 1:
					{
						// Decodes as a choice only when the class is annotated with type CHOICE.
						Asn1Class asn1Class = (Asn1Class) cls.getDeclaredAnnotation(Asn1Class.class);
						if (asn1Class != null && asn1Class.type() == Asn1Tag.CHOICE) {
							return AsnDecoder.decodeChoice(itemInfo5, cls);
						}
						break;
					}
				case 2:
					if (Integer.TYPE.equals(cls) || Integer.class.equals(cls)) {
						BigInteger readBigInteger = AsnDecoder.readBigInteger(slice2);
						// Rejects values outside the int range instead of truncating them. The
						// long branch below does the same for the long range.
						if (readBigInteger.compareTo(BigInteger.valueOf(-2147483648L)) < 0 || readBigInteger.compareTo(BigInteger.valueOf(2147483647L)) > 0) {
							throw new AppException5(String.format("", new Object[]{readBigInteger}));
						}
						return readBigInteger.intValue();
					} else if (Long.TYPE.equals(cls) || Long.class.equals(cls)) {
						BigInteger readBigInteger2 = AsnDecoder.readBigInteger(slice2);
						if (readBigInteger2.compareTo(BigInteger.valueOf(Long.MIN_VALUE)) < 0 || readBigInteger2.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) > 0) {
							throw new AppException5(String.format("", new Object[]{readBigInteger2}));
						}
						return readBigInteger2.longValue();
					} else if (BigInteger.class.equals(cls)) {
						return AsnDecoder.readBigInteger(slice2);
					}
					break;
				case 3:
					if (String.class.equals(cls)) {
						if (!slice2.hasRemaining()) {
							throw new AppException5("");
						}
						// The first encoded value holds the first two components.
						long readVarLong = AsnDecoder.readVarLong(slice2);
						// The first component is capped at 2 and the remainder goes to the second,
						// as X.690 defines for object identifiers. Example: 42 gives "1.2" and 120
						// gives "2.40".
						int first = (int) Math.min(readVarLong / 40L, 2L);
						StringBuilder sb = new StringBuilder();
						sb.append(Long.toString(first));
						sb.append('.');
						sb.append(Long.toString(readVarLong - first * 40));
						// Every further encoded value becomes one more dot-separated component.
						while (slice2.hasRemaining()) {
							long component = AsnDecoder.readVarLong(slice2);
							sb.append('.');
							sb.append(Long.toString(component));
						}
						return sb.toString();
					}
					break;
				case 5:
					{
						// Decodes as a sequence only when the class is annotated with type
						// SEQUENCE.
						Asn1Class asn1Class2 = (Asn1Class) cls.getDeclaredAnnotation(Asn1Class.class);
						if (asn1Class2 != null && asn1Class2.type() == Asn1Tag.SEQUENCE) {
							return AsnDecoder.decodeSequence(itemInfo5, cls, false);
						}
						break;
					}
				case 9:
				case 10:
					if (String.class.equals(cls)) {
						byte[] bArr2 = new byte[slice2.remaining()];
						slice2.get(bArr2);
						// The bytes are decoded with the platform default charset.
						return new String(bArr2);
					}
					break;
				case 11:
					// Handles only primitive boolean, not Boolean.class. The content must be
					// exactly one byte, and any non-zero byte means true.
					if (Boolean.TYPE.equals(cls)) {
						if (slice2.remaining() != 1) {
							throw new AppException5("" + slice2.remaining());
						}
						return new Boolean(slice2.get() != 0);
					}
					break;
				default:
					break;
			}
			throw new AppException5("" + tag + "" + cls.getName());
		}
	}

	/**
	 * Truncates, or pads with zeros, to newLength in the way Arrays.copyOf does. A negative length
	 * throws IllegalArgumentException.
	 */
	public static float[] copyOf(float[] arr, int newLength) {
		if (newLength >= 0) {
			int curLength = arr.length;
			if (curLength >= 0) {
				int copyLength = Math.min(newLength, curLength);
				float[] result = new float[newLength];
				System.arraycopy(arr, 0, result, 0, copyLength);
				return result;
			}
			throw new ArrayIndexOutOfBoundsException();
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Only mode 1 gives ArcEdgeTreatment. Every other value, including 0, gives
	 * RoundedCornerTreatment.
	 */
	public static AttributeResolver createByMode(int mode) {
		if (mode != 0 && mode == 1) {
			return new ArcEdgeTreatment();
		}
		return new RoundedCornerTreatment();
	}

	/**
	 * Picks one element of the second list for each element of the first, keeping cyclic order.
	 * The result has as many entries as listBuilder. An empty second list throws
	 * NoSuchElementException.
	 */
	public static final ArrayList chooseBestSequence(ListBuilder listBuilder, ListBuilder listBuilder2) {
		Preconditions2.checkNotNull("", listBuilder);
		Preconditions2.checkNotNull("", listBuilder2);
		final Iterator iterator = CollectionUtils.indices(listBuilder2).iterator();
		final IntStepIterator stepIterator = (IntStepIterator) iterator;
		if (!stepIterator.hasNext) {
			throw new NoSuchElementException();
		}
		final IntValueIterator intIterator = (IntValueIterator) iterator;
		// Finds the candidate whose center is nearest the first element's. With the strict
		// comparison, a tie keeps the earlier index.
		int intValue = intIterator.nextInt();
		if (stepIterator.hasNext) {
			float centerDistanceSquared = centerDistanceSquared(((FeaturePoint) listBuilder.get(0)).feature, ((FeaturePoint) listBuilder2.get(intValue)).feature);
			do {
				final int intValue3 = intIterator.nextInt();
				final float centerDistanceSquared2 = centerDistanceSquared(((FeaturePoint) listBuilder.get(0)).feature, ((FeaturePoint) listBuilder2.get(intValue3)).feature);
				if (Float.compare(centerDistanceSquared, centerDistanceSquared2) > 0) {
					intValue = intValue3;
					centerDistanceSquared = centerDistanceSquared2;
				}
			} while (stepIterator.hasNext);
		}
		final int size = listBuilder.size();
		final int size2 = listBuilder2.size();
		final ArrayList arrayList = CollectionUtils.arrayListOf(new FeaturePoint[]{(FeaturePoint) listBuilder2.get(intValue)});
		int intValue4 = intValue;
		for (int i = 1; i < size; ++i) {
			// Caps the search so that every later element still has a slot before the walk wraps
			// back to the first pick. Example: sizes 3 and 5 with first pick 1: i = 1 searches 2
			// to 4, since -1 + 5 = 4; after picking 3, i = 2 searches 4 to 5, where index 5 % 5 =
			// 0.
			int n = intValue - (size - i);
			if (n <= intValue4) {
				n += size2;
			}
			// The span starts one past the previous pick, so no candidate is chosen twice while
			// the span stays within one lap. An empty span throws NoSuchElementException.
			final Iterator iterator2 = new IntSpan(++intValue4, n, 1).iterator();
			final IntStepIterator stepIterator2 = (IntStepIterator) iterator2;
			if (!stepIterator2.hasNext) {
				throw new NoSuchElementException();
			}
			final IntValueIterator intIterator2 = (IntValueIterator) iterator2;
			intValue4 = intIterator2.nextInt();
			if (stepIterator2.hasNext) {
				float centerDistanceSquared3 = centerDistanceSquared(((FeaturePoint) listBuilder.get(i)).feature, ((FeaturePoint) listBuilder2.get(intValue4 % size2)).feature);
				do {
					final int intValue6 = intIterator2.nextInt();
					final float centerDistanceSquared4 = centerDistanceSquared(((FeaturePoint) listBuilder.get(i)).feature, ((FeaturePoint) listBuilder2.get(intValue6 % size2)).feature);
					if (Float.compare(centerDistanceSquared3, centerDistanceSquared4) > 0) {
						intValue4 = intValue6;
						centerDistanceSquared3 = centerDistanceSquared4;
					}
				} while (stepIterator2.hasNext);
			}
			// Indices past the end wrap with % size2, which is what lets the matching go around
			// the second list.
			arrayList.add(listBuilder2.get(intValue4 % size2));
		}
		return arrayList;
	}

	public static void applyWindowInsets(View view, final WindowInsetsListener windowInsetsListener) {
		// Records the padding as it is at call time. This snapshot is handed to the wrapper
		// together with the listener.
		final int paddingStart = view.getPaddingStart();
		final int paddingTop = view.getPaddingTop();
		final int paddingEnd = view.getPaddingEnd();
		final int paddingBottom = view.getPaddingBottom();
		final InsetsConfig insetsConfig = new InsetsConfig();
		insetsConfig.start = paddingStart;
		insetsConfig.top = paddingTop;
		insetsConfig.end = paddingEnd;
		insetsConfig.bottom = paddingBottom;
		final ContextHolder o = new ContextHolder(1, windowInsetsListener, insetsConfig);
		final WeakHashMap tagMap = ViewCompatHelper.viewMap;
		ViewCompatHelper.setWindowInsetsListener(view, o);
		// A view that is not attached yet gets an attach listener, and no request is made now. An
		// attached view requests insets at once so the listener runs without waiting for another
		// dispatch.
		if (!view.isAttachedToWindow()) {
			view.addOnAttachStateChangeListener(new AttachStateRequestInsetsListener());
			return;
		}
		view.requestApplyInsets();
	}

	/**
	 * The base version returns null. Subclasses override it to supply a result without building an
	 * intent.
	 */
	public ImmediateResult getImmediateResult(Context context, Object input) {
		return null;
	}

	/**
	 * Subclasses turn a returned Intent and its code into a result object.
	 */
	public abstract Object parseIntentResult(Intent intent, int code);

	/**
	 * Subclasses build the Intent to launch for the given input.
	 */
	public abstract Intent buildIntent(Context context, Object input);
}
