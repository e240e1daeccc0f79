/*
 * Implements MenuPresenter for a navigation menu shown through a GridHolder adapter and a
 * NavigationMenuView, with an optional header layout. initForMenu sets the inflater, menu and
 * separator padding before any of them are used. saveState and restoreState share five bundle
 * keys: the list view's hierarchy state, an adapter bundle holding the checked item id and the
 * per-item action view states, and the header's state. The refresh methods and updateMenuView only
 * tell the adapter which rows changed. The expand, collapse, submenu and action-item hooks do
 * nothing and return false.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garbetro.android.R;
import com.google.android.material.internal.NavigationMenuView;

import java.util.ArrayList;

public final class NavigationMenuPresenter implements MenuPresenter {
    public LayoutInflater inflater;
    public GridHolder adapter;
    public int menuId;
    public MenuBuilder menu;
    public ColorStateList iconTintList;
    public int subheaderPaddingStart;
    public int iconPadding;
    public int itemPaddingTop;
    public int itemPaddingBottom;
    public int paddingStart;
    public boolean paddingOverridden;
    public int subheaderTextAppearance;
    public int separatorPadding;
    public NavigationMenuView menuView;
    public LinearLayout headerLayout;
    public int textAppearance;
    public int itemMinHeight;
    public Drawable itemBackground;
    public RippleDrawable rippleBackground;
    public ColorStateList iconTint;
    public ColorStateList textColor;
    public int itemIconSize;
    public int checkedItemId;
    public int itemSpacing = 0;
    public int pendingCheckedId = 0;
    public boolean updatesEnabled = true;
    public boolean animateChanges = true;
    public int selectedPosition = -1;
    public final NavigationClickListener updateListener = new NavigationClickListener(6, this);

    /**
     * Returns false without touching the item; expandActionView does the same.
     */
    @Override
    public final boolean collapseActionView(MenuItem2 item) {
        return false;
    }

    /**
     * Notifies each row whose entry is an IntPair and does nothing while no adapter is set.
     */
    public final void refreshHeaders() {
        GridHolder adapter = this.adapter;
        if (adapter != null) {
            ArrayList items = adapter.items;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof IntPair) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public final void restoreState(Parcelable inState) {
        if (inState instanceof Bundle) {
            Bundle bundle = (Bundle) inState;
            final SparseArray sparseArray = bundle.getSparseParcelableArray("android:menu:list");
            if (sparseArray != null) {
                this.menuView.restoreHierarchyState(sparseArray);
            }
            final Bundle bundle2 = bundle.getBundle("android:menu:adapter");
            if (bundle2 != null) {
                final GridHolder adapter = this.adapter;
                ArrayList items = adapter.items;
                final int checkedId = bundle2.getInt("android:menu:checked", 0);
                // 0 means nothing was checked: saveState omits the key in that case, and getInt
                // then falls back to 0.
                if (checkedId != 0) {
                    // Raised only around the search and setCheckedItem, and cleared before
                    // rebuildItems rebuilds the rows.
                    adapter.updating = true;
                    final int size = items.size();
                    for (int index = 0; index < size; ++index) {
                        final Object value = items.get(index);
                        if (value instanceof MenuItemEntry) {
                            final MenuItem2 menuItem = ((MenuItemEntry) value).menuItem;
                            if (menuItem.itemId == checkedId) {
                                adapter.setCheckedItem(menuItem);
                                // Stops at the first entry with the saved id, so a later entry
                                // with the same id is not checked.
                                break;
                            }
                        }
                    }
                    adapter.updating = false;
                    adapter.rebuildItems();
                }
                // Action view states are restored even when no checked id was saved.
                final SparseArray sparseParcelableArray = bundle2.getSparseParcelableArray("android:menu:action_views");
                if (sparseParcelableArray != null) {
                    final int size2 = items.size();
                    for (int i = 0; i < size2; ++i) {
                        final Object value3 = items.get(i);
                        if (value3 instanceof MenuItemEntry) {
                            final MenuItem2 menuItem2 = ((MenuItemEntry) value3).menuItem;
                            final View actionView = menuItem2.getActionView();
                            if (actionView != null) {
                                // Looked up by item id, so two entries sharing an id both receive
                                // the same saved state.
                                final ParcelableSparseArray parcelableSparseArray = (ParcelableSparseArray) sparseParcelableArray.get(menuItem2.itemId);
                                if (parcelableSparseArray != null) {
                                    actionView.restoreHierarchyState((SparseArray) parcelableSparseArray);
                                }
                            }
                        }
                    }
                }
            }
            final SparseArray headerState = bundle.getSparseParcelableArray("android:menu:header");
            if (headerState != null) {
                this.headerLayout.restoreHierarchyState(headerState);
            }
        }
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder2 subMenu) {
        return false;
    }

    @Override
    public final Parcelable saveState() {
        // Always returns a Bundle. Each section is written only when its view or adapter exists,
        // and restoreState checks each key for absence.
        final Bundle bundle = new Bundle();
        if (this.menuView != null) {
            final SparseArray sparseArray = new SparseArray();
            this.menuView.saveHierarchyState((SparseArray)sparseArray);
            bundle.putSparseParcelableArray("android:menu:list", sparseArray);
        }
        final GridHolder adapter = this.adapter;
        if (adapter != null) {
            final ArrayList items = adapter.items;
            final Bundle bundle2 = new Bundle();
            // No key is written when nothing is checked; restoreState reads that as 0.
            final MenuItem2 menuItem = (MenuItem2)adapter.checkedItem;
            if (menuItem != null) {
                bundle2.putInt("android:menu:checked", menuItem.itemId);
            }
            final SparseArray sparseArray2 = new SparseArray();
            for (int size = items.size(), i = 0; i < size; ++i) {
                final Object value = items.get(i);
                if (value instanceof MenuItemEntry) {
                    final MenuItem2 menuItem2 = ((MenuItemEntry)value).menuItem;
                    final View actionView;
                    // Entries with no menu item or no action view add nothing to the map.
                    if (menuItem2 != null) {
                        actionView = menuItem2.getActionView();
                    } else {
                        actionView = null;
                    }
                    if (actionView != null) {
                        final ParcelableSparseArray parcelableSparseArray = new ParcelableSparseArray();
                        actionView.saveHierarchyState((SparseArray)parcelableSparseArray);
                        // Keyed by item id, so a later entry with the same id replaces an earlier
                        // entry's state.
                        sparseArray2.put(menuItem2.itemId, (Object)parcelableSparseArray);
                    }
                }
            }
            // Written even when empty, unlike the checked id.
            bundle2.putSparseParcelableArray("android:menu:action_views", sparseArray2);
            bundle.putBundle("android:menu:adapter", bundle2);
        }
        if (this.headerLayout != null) {
            final SparseArray sparseArray3 = new SparseArray();
            this.headerLayout.saveHierarchyState((SparseArray)sparseArray3);
            bundle.putSparseParcelableArray("android:menu:header", sparseArray3);
        }
        return (Parcelable)bundle;
    }

    @Override
    public final void updateMenuView(final boolean b) {
        final GridHolder adapter = this.adapter;
        if (adapter != null) {
            final ArrayList items = adapter.items;
            final int size = items.size();
            adapter.rebuildItems();
            adapter.notifyDataSetChanged();
            if (size == items.size()) {
                adapter.notifyItemRangeChanged(0, items.size());
            }
        }
    }

    @Override
    public final void onCloseMenu(final MenuBuilder menuBuilder, final boolean b) {
    }

    @Override
    public final void initForMenu(final Context context, final MenuBuilder menu) {
        this.inflater = LayoutInflater.from(context);
        this.menu = menu;
        this.separatorPadding = context.getResources().getDimensionPixelOffset(R.dimen.design_navigation_separator_vertical_padding);
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    /**
     * Returns 0 unless menuId is assigned from outside; nothing in this class sets it.
     */
    @Override
    public final int getId() {
        return this.menuId;
    }

    @Override
    public final boolean expandActionView(MenuItem2 item) {
        return false;
    }

    /**
     * Notifies MenuItemEntry rows whose view type is 1. refreshIconItems does the same for type 0,
     * and other types are left alone.
     */
    public final void refreshTextItems() {
        final GridHolder adapter = this.adapter;
        if (adapter != null) {
            ArrayList items = adapter.items;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof MenuItemEntry && adapter.getItemViewType(i) == 1) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Counterpart of refreshTextItems for MenuItemEntry rows of view type 0.
     */
    public final void refreshIconItems() {
        GridHolder adapter = this.adapter;
        if (adapter != null) {
            ArrayList items = adapter.items;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof MenuItemEntry && adapter.getItemViewType(i) == 0) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }
}
