/*
 * Exposes the theme attribute id used for the error colour.
 */
package app.core;

import com.garbetro.android.R;

public abstract class ThemeAttrs2 {

	public static int getColorErrorAttr() {
		return R.attr.colorError;
	}
}
