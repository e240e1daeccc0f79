/*
 * Contract for objects bound to a MenuBuilder through initForMenu that then react to menu events
 * and can persist their state as a Parcelable through saveState and restoreState.
 */
package app.core;

import android.content.Context;
import android.os.Parcelable;

public interface MenuPresenter {
  boolean collapseActionView(MenuItem2 menuItem);

  boolean expandActionView(MenuItem2 menuItem);

  boolean flagActionItems();

  int getId();

  void initForMenu(Context context, MenuBuilder menuBuilder);

  void onCloseMenu(MenuBuilder menuBuilder, boolean z);

  boolean onSubMenuSelected(SubMenuBuilder2 subMenuBuilder2);

  void restoreState(Parcelable parcelable);

  Parcelable saveState();

  void setCallback(MenuCallback2 menuCallback2);

  void updateMenuView(boolean z);
}
