/*
 * A plain mutable record about one package, with public fields, no methods and no checks, so every
 * field holds its Java default until it is set.
 */
package app.core;

import android.graphics.drawable.Drawable;

public final class AppInfo {
    public String packageName;
    public String label;
    public String versionName;
    public int versionCode;
    public long size;
    public long dataSize;
    public long installTime;
    public long updateTime;
    public boolean selected;
    public Drawable icon;
    public int category;
    public String path;
    public int flags;
    public int minSdk;
}
