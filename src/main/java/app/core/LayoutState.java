/*
 * Plain mutable holder with no methods: seven public int fields, a SheetDialog and two
 * LinearLayouts that callers read and write directly.
 */
package app.core;

import android.widget.LinearLayout;

public final class LayoutState {
  public int width;
  public int padding;
  public int spacing;
  public int height;
  public int colIndex;
  public int rowIndex;
  public SheetDialog dialog;
  public LinearLayout contentLayout;
  public LinearLayout footerLayout;
  public int count;
}
