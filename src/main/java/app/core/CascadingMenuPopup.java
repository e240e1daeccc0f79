/*
 * Shows a menu and its submenus as a stack of drop-down popups, placing each nested submenu beside
 * the row of the parent item that opened it. Menus added before show() wait in pendingMenus, and
 * show() opens them and hooks layout and attach listeners onto the anchor. showingPopups is the
 * shared stack, root first. showMenu pushes onto it, and onMenuClosed removes an entry after
 * closing any child above it; when the stack empties, it removes the listeners and notifies
 * callback and dismissListener. openDirection holds the side the next submenu opens toward and is
 * restored from the top entry whenever one closes.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garbetro.android.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * A popup menu which may be cascaded off another menu.
 */
public final class CascadingMenuPopup extends MenuCallback
        implements View.OnKeyListener, PopupWindow.OnDismissListener {
    /**
     * Style attribute and resource handed to every MenuDropDownPopup this class creates.
     */
    public final int defStyleAttr;
    public final int defStyleRes;
    /**
     * Read only when showMenu runs while nothing is showing, so it affects the root menu and not
     * submenus.
     */
    public boolean forceShowIcon;
    public final boolean overflowOnly;

    public final Context context;

    public final Handler handler;

    // the list of pending menus for the popup
    public final ArrayList<MenuBuilder2> pendingMenus =
            new ArrayList<MenuBuilder2>();

    /**
     * Ordered root first and deepest submenu last: isShowing looks at index 0, while getListView
     * and submenu placement use the last entry.
     */
    public final ArrayList<PopupMenuInfo> showingPopups =
            new ArrayList<PopupMenuInfo>();
    public View anchorView;
    /**
     * The anchor captured when show() ran; its visible display frame bounds submenu placement and
     * its attach listener is removed when the last menu closes.
     */
    public View attachedView;
    /**
     * Set by setHorizontalOffset and setVerticalOffset; the stored offsets apply only to popups
     * with no parent row, that is the root.
     */
    public boolean hasHorizontalOffset;
    public boolean hasVerticalOffset;
    public MenuCallback2 callback;
    /**
     * Non-null means the global layout listener has been added; show() uses this to avoid adding
     * it twice, and the last menu closing resets it to null.
     */
    public ViewTreeObserver treeObserver;
    /**
     * Called without a null check when the last menu closes, so it must be set before that
     * happens.
     */
    public PopupWindow.OnDismissListener dismissListener;

    /**
     * TRUE if the menu title is shown as a header of the root menu
     */
    public boolean showTitle;
    public int horizontalOffset;
    public int verticalOffset;

    /**
     * Added to the anchor's tree observer in show() and removed once the stack empties.
     */
    public final GlobalLayoutCallback globalLayoutListener =
            new GlobalLayoutCallback(3, this);

    public final AttachStateCallback attachListener =
            new AttachStateCallback(0, this);

    /**
     * Set as the hover listener of every popup window that showMenu creates.
     */
    public final ResultCallback2 itemClickListener =
            new ResultCallback2(16, this);

    /**
     * Gravity resolved against the anchor's layout direction; it starts at 0, the same as
     * resolving NO_GRAVITY, until setGravity or setAnchorView changes it.
     */
    public int absoluteGravity;
    /**
     * When true, closing a popup clears its exit transition and animation style before dismissing
     * it.
     */
    public boolean hasExitTransition;

    public int gravity;

    public final int maxWidth;

    public CascadingMenuPopup(Context context, View anchorView,
            int defStyleAttr, int defStyleRes, boolean overflowOnly) {
        gravity = Gravity.NO_GRAVITY;
        this.context = context;
        this.anchorView = anchorView;
        this.defStyleAttr = defStyleAttr;
        this.defStyleRes = defStyleRes;
        this.overflowOnly = overflowOnly;
        this.forceShowIcon = false;
        // Submenus start opening toward the left (0) for a right-to-left anchor and toward the
        // right (1) otherwise.
        this.openDirection = anchorView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                ? 0 : 1;

        final Resources res = context.getResources();
        // The width cap is the larger of half the screen width and the dialog width dimension; on
        // a 1080 px wide screen the first value is 540.
        maxWidth = Math.max(res.getDisplayMetrics().widthPixels / 2,
                res.getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));

        handler = new Handler();
    }

    /**
     * Shows menu items from the specified menu.
     *
     * @param menu pending menu to show
     */
    public final void showMenu(MenuBuilder2 menu) {
        // Builds an adapter and a popup for the menu, places the popup as a root or beside its
        // parent row, pushes it onto showingPopups and shows it.
        LayoutInflater inflater = LayoutInflater.from(context);
        MenuItemAdapter adapter = new MenuItemAdapter(menu, inflater,
                overflowOnly, R.layout.abc_cascading_menu_item_layout);
        // For the root, icons are forced only when forceShowIcon is set; for a submenu, icons are
        // shown only if at least one visible item has an icon.
        if (!isShowing() && forceShowIcon) {
            adapter.forceShowIcon = true;
        } else if (isShowing()) {
            // Show icons only when a visible item has one
            boolean hasIcon = false;
            for (int i = 0, count = menu.items.size(); i < count; i++) {
                final MenuItem item = menu.getItem(i);
                if (item.isVisible() && item.getIcon() != null) {
                    hasIcon = true;
                    break;
                }
            }
            adapter.forceShowIcon = hasIcon;
        }

        // Width is measured before the window is built so setContentWidth gets a value already
        // capped at maxWidth.
        final int menuWidth = MenuCallback.measureMenuWidth(adapter, context, maxWidth);

        MenuDropDownPopup popupWindow = new MenuDropDownPopup(
                context, null, defStyleAttr, defStyleRes);
        popupWindow.hoverListener = itemClickListener;
        popupWindow.onItemClickListener = this;
        popupWindow.popup.setOnDismissListener(this);
        popupWindow.anchorView = anchorView;
        popupWindow.dropDownGravity = absoluteGravity;
        popupWindow.modal = true;
        popupWindow.popup.setFocusable(true);
        // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED, so the popup does not interact with the
        // soft keyboard.
        popupWindow.popup.setInputMethodMode(2);

        popupWindow.setAdapter(adapter);
        popupWindow.setContentWidth(menuWidth);
        popupWindow.dropDownGravity = absoluteGravity;

        final ArrayList<PopupMenuInfo> showingPopups = this.showingPopups;
        final PopupMenuInfo parentInfo;
        final View parentView;
        // With a popup already open, the new menu is treated as a submenu of the topmost one.
        if (showingPopups.size() > 0) {
            // This is a cascading (nested) submenu; show next to parent.
            parentInfo = (PopupMenuInfo) CommonUtils.getFromEnd(1,
                    showingPopups);
            final MenuBuilder2 parent = parentInfo.menu;

            // Find the item of the parent menu that opens this submenu
            MenuItem parentMenuItem = null;
            // The parent item is matched by comparing its submenu object to this menu by
            // reference.
            for (int i = 0, count = parent.items.size(); i < count; i++) {
                final MenuItem itemForAdapter = parent.getItem(i);
                if (itemForAdapter.hasSubMenu() && menu == itemForAdapter.getSubMenu()) {
                    parentMenuItem = itemForAdapter;
                    break;
                }
            }
            if (parentMenuItem != null) {
                final PopupListView parentListView = parentInfo.window.listView;
                final ListAdapter parentListAdapter = parentListView.getAdapter();

                final MenuItemAdapter parentAdapter;
                final int offset;

                // When a header such as the title row wraps the adapter, list positions are
                // shifted by the number of headers.
                if (parentListAdapter instanceof HeaderViewListAdapter) {
                    final HeaderViewListAdapter headerAdapter =
                            (HeaderViewListAdapter) parentListAdapter;
                    offset = headerAdapter.getHeadersCount();
                    parentAdapter =
                            (MenuItemAdapter) headerAdapter.getWrappedAdapter();
                } else {
                    offset = 0;
                    parentAdapter = (MenuItemAdapter) parentListAdapter;
                }

                int itemPosition = -1;
                for (int i = 0, count = parentAdapter.getCount(); i < count; i++) {
                    if (parentMenuItem == parentAdapter.getItem(i)) {
                        itemPosition = i;
                        break;
                    }
                }

                if (itemPosition != -1) {
                    // Maps the adapter position to a visible child index. For example, item 5 with
                    // one header and first visible position 2 gives child 4; a row scrolled out of
                    // view leaves parentView null, and the submenu is then placed like a root.
                    final int itemIndex = itemPosition + offset - parentListView
                            .getFirstVisiblePosition();
                    if (itemIndex >= 0 && itemIndex < parentListView.getChildCount()) {
                        parentView = parentListView.getChildAt(itemIndex);
                    } else {
                        parentView = null;
                    }
                } else {
                    parentView = null;
                }
            } else {
                parentView = null;
            }
        } else {
            parentInfo = null;
            parentView = null;
        }

        if (parentView != null) {
            // Turns touch-modal off so the submenu does not take every outside touch, leaving the
            // parent menu usable; on SDK 28 and lower this goes through a reflected method that
            // may be missing.
            if (Build.VERSION.SDK_INT <= 28) {
                // Turn touch modal off through the hidden method, if it was found
                final Method method = MenuDropDownPopup.setTouchModalMethod;
                if (method != null) {
                    try {
                        method.invoke(popupWindow.popup, Boolean.FALSE);
                    } catch (Exception e) {
                        // Ignored
                    }
                }
            } else {
                CompatUtils.disableTouchModal(popupWindow.popup);
            }
            popupWindow.popup.setEnterTransition(null);

            // The topmost list view is the parent menu's list; its screen position decides which
            // side has room.
            final View lastView = showingPopups.get(showingPopups.size() - 1)
                    .window.listView;
            final int[] lastViewLocation = new int[2];
            lastView.getLocationOnScreen(lastViewLocation);

            final Rect appBounds = new Rect();
            attachedView.getWindowVisibleDisplayFrame(appBounds);

            final boolean showOnRight;
            // Left-to-right opening goes right only if the menu fits before the right edge of the
            // visible frame. For example, a parent at x 600 with width 300 and a 400 px menu
            // reaches 1300, past a 1080 edge, so it opens left.
            final boolean showOnRightForNormalMode =
                    openDirection == 1
                            && (lastViewLocation[0] + lastView.getWidth() + menuWidth
                            <= appBounds.right);
            // Right-to-left opening switches to the right only when opening left would cross
            // screen x 0.
            final boolean showOnRightForRtlMode =
                    openDirection != 1 && (lastViewLocation[0] - menuWidth < 0);
            if (showOnRightForNormalMode || showOnRightForRtlMode) {
                showOnRight = true;
            } else {
                showOnRight = false;
            }

            // Saved so the next submenu keeps going the same way, and stored in this popup's entry
            // for restoring later.
            openDirection = showOnRight
                    ? 1 : 0;


            final int anchorX, anchorY;
            // From SDK 26 the submenu is anchored to the parent row itself; older versions compute
            // the row's offset from the main anchor instead.
            if (Build.VERSION.SDK_INT >= 26) {
                // Anchor the submenu to the parent item directly
                popupWindow.anchorView = parentView;
                anchorX = anchorY = 0;
            } else {
                final int[] appLocation = new int[2];
                anchorView.getLocationOnScreen(appLocation);
                final int[] parentLocation = new int[2];
                parentView.getLocationOnScreen(parentLocation);
                // With right gravity both positions are measured from their right edges, matching
                // how the popup is aligned.
                if ((absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                    appLocation[0] += anchorView.getWidth();
                    parentLocation[0] += parentView.getWidth();
                }
                anchorX = parentLocation[0] - appLocation[0];
                anchorY = parentLocation[1] - appLocation[1];
            }

            final int x;
            // With left gravity, opening right adds the parent row's width so the submenu starts
            // at the row's right edge, and opening left subtracts menuWidth so it ends at the
            // row's left edge; right gravity mirrors this.
            if ((absoluteGravity & Gravity.RIGHT) == Gravity.RIGHT) {
                x = showOnRight ? anchorX + menuWidth : anchorX - parentView.getWidth();
            } else {
                x = showOnRight ? anchorX + parentView.getWidth() : anchorX - menuWidth;
            }
            popupWindow.horizontalOffset = x;
            // Overlapping the anchor lines the submenu up with the parent row instead of dropping
            // it below.
            popupWindow.overlapAnchor = true;
            popupWindow.overlapAnchorSet = true;
            popupWindow.setVerticalOffset(anchorY);
        } else {
            if (hasHorizontalOffset) {
                popupWindow.horizontalOffset = horizontalOffset;
            }
            if (hasVerticalOffset) {
                popupWindow.setVerticalOffset(
                        verticalOffset);
            }
            // The epicenter is copied into a new Rect so later changes to the inherited field do
            // not move this popup.
            popupWindow.epicenterBounds =
                    epicenterBounds != null ? new Rect(epicenterBounds) : null;
        }

        // The entry keeps the open direction in force when this popup opened, which onMenuClosed
        // restores later.
        showingPopups.add(new PopupMenuInfo(
                popupWindow, menu, openDirection));

        // Show the popup and listen for keys on its list.
        popupWindow.show();
        final PopupListView listView = popupWindow.listView;

        // Lets the MENU key, handled in onKey, dismiss the whole stack from any level.
        listView.setOnKeyListener(this);

        // Show the menu title as a header of the root menu.
        if (parentInfo == null && showTitle && menu.headerTitle != null) {
            final FrameLayout titleItemView = (FrameLayout) inflater
                    .inflate(R.layout.abc_popup_menu_header_item_layout, listView, false);
            final TextView titleView =  titleItemView.findViewById(android.R.id.title);
            // The header row is disabled and added as not selectable, so it cannot be clicked like
            // a menu item.
            titleItemView.setEnabled(false);

            titleView.setText(menu.headerTitle);
            listView.addHeaderView(titleItemView, null, false);

            // Show again so the list is laid out with the header.
            popupWindow.show();
        }
    }

    /**
     * Registers this popup as the menu's presenter, then shows the menu at once if popups are
     * already up, or queues it for show().
     */
    @Override
    public void addMenu(MenuBuilder2 menu) {
        menu.addMenuPresenter(this, context);
        if (isShowing()) {
            showMenu(menu);
        } else {
            pendingMenus.add(menu);
        }
    }

    /**
     * absoluteGravity is recomputed only when the anchor actually changes.
     */
    @Override
    public void setAnchorView(View anchor) {
        if (anchorView != anchor) {
            anchorView = anchor;

            absoluteGravity =
                    Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection());
        }
    }

    @Override
    public void setForceShowIcon(boolean forceShow) {
        forceShowIcon = forceShow;
    }

    /**
     * Resolving gravity reads the anchor's layout direction, so an anchor must be set before this
     * is called.
     */
    @Override
    public void setGravity(int gravity) {
        if (this.gravity != gravity) {
            this.gravity = gravity;

            absoluteGravity =
                    Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection());
        }
    }

    /**
     * Does nothing if the root popup is already visible.
     */
    @Override
    public void show() {
        if (isShowing()) {
            return;
        }

        // Pending menus open in the order they were added, so the first becomes the root and later
        // ones cascade from it.
        for (final MenuBuilder2 menu : pendingMenus) {
            showMenu(menu);
        }
        pendingMenus.clear();

        attachedView = anchorView;

        if (attachedView != null) {
            final boolean addGlobalListener = treeObserver == null;
            treeObserver = attachedView.getViewTreeObserver();
            if (addGlobalListener) {
                treeObserver.addOnGlobalLayoutListener(globalLayoutListener);
            }
            attachedView.addOnAttachStateChangeListener(attachListener);
        }
    }

    /**
     * Dismisses the deepest popup first.
     */
    @Override
    public void dismiss() {
        final ArrayList<PopupMenuInfo> showingPopups = this.showingPopups;
        final int count = showingPopups.size();

        if (count > 0) {
            // Works on an array copy because dismissing a window calls back into onDismiss, which
            // closes its menu and can change showingPopups.
            final PopupMenuInfo[] popups =
                    showingPopups.toArray(new PopupMenuInfo[count]);
            for (int i = count - 1; i >= 0; i--) {
                final PopupMenuInfo popup = popups[i];
                if (popup.window.popup.isShowing()) {
                    popup.window.dismiss();
                }
            }
        }
    }

    /**
     * Finds the first stacked popup that is no longer showing and closes its menu; onMenuClosed
     * then removes that entry and everything above it.
     */
    @Override
    public void onDismiss() {
        PopupMenuInfo dismissedPopup = null;
        final ArrayList<PopupMenuInfo> showingPopups = this.showingPopups;
        for (int i = 0, count = showingPopups.size(); i < count; i++) {
            final PopupMenuInfo candidate = showingPopups.get(i);
            if (!candidate.window.popup.isShowing()) {
                dismissedPopup = candidate;
                break;
            }
        }

        if (dismissedPopup != null) {
            dismissedPopup.menu.close(false);
        }
    }

    /**
     * Depends only on the root popup; submenus being open or closed does not change the result.
     */
    @Override
    public boolean isShowing() {
        return showingPopups.size() > 0 && showingPopups.get(0).window.popup.isShowing();
    }

    /**
     * Only a MENU key release is consumed; every other key event goes on to the list.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void restoreHierarchyState(Parcelable state) {
        // No-op
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // No-op
        return null;
    }

    @Override
    public void setCallback(MenuCallback2 cb) {
        callback = cb;
    }

    /**
     * An already open submenu just gets focus. A new one is opened only if it has visible items,
     * and the callback hears of it; an empty submenu returns false.
     */
    @Override
    public boolean onSubMenuSelected(SubMenuBuilder2 subMenu) {
        for (final PopupMenuInfo popup : showingPopups) {
            if (subMenu == popup.menu) {
                popup.window.listView.requestFocus();
                return true;
            }
        }

        // Not a submenu that we know about.
        if (subMenu.hasVisibleItems()) {
            addMenu(subMenu);

            final MenuCallback2 callback = this.callback;
            if (callback != null) {
                callback.onOpenSubMenu(subMenu);
            }
            return true;
        }
        return false;
    }

    /**
     * Closes one menu of the stack. For example, closing A in [root, A, B] first closes B, then
     * removes A and takes openDirection from root.
     */
    @Override
    public void onMenuClosed(MenuBuilder2 menu, final boolean allMenusAreClosing) {
        // Only care about the (sub)menu we're currently showing.
        final ArrayList<PopupMenuInfo> showingPopups = this.showingPopups;
        int menuIndex = -1;
        for (int i = 0, count = showingPopups.size(); i < count; i++) {
            final PopupMenuInfo popup = showingPopups.get(i);
            if (menu == popup.menu) {
                menuIndex = i;
                break;
            }
        }
        if (menuIndex < 0) {
            return;
        }

        // Close the child menu shown after this one.
        final int nextMenuIndex = menuIndex + 1;
        // Only the direct child is closed here; its own close reaches this method again and
        // removes any deeper child the same way.
        if (nextMenuIndex < showingPopups.size()) {
            final PopupMenuInfo nextInfo = showingPopups.get(nextMenuIndex);
            nextInfo.menu.close(false);
        }

        final PopupMenuInfo info = showingPopups.remove(menuIndex);
        info.menu.removeMenuPresenter(this);

        // Clearing the exit transition and animation style makes the window vanish at once when it
        // is dismissed.
        if (hasExitTransition) {
            final DropDownPopup window = info.window;
            window.popup.setExitTransition(null);
            window.popup.setAnimationStyle(0);
        }
        info.window.dismiss();

        // The direction falls back to the top remaining entry, or to the anchor's layout direction
        // once none are left.
        final int count = showingPopups.size();
        if (count > 0) {
            openDirection = showingPopups.get(count - 1).position;
        } else {
            openDirection = anchorView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                    ? 0 : 1;
        }

        // The last menu is gone: the code dismisses any windows still up, reports the close, and
        // detaches both listeners from the anchor.
        if (count == 0) {
            // Dismiss ourselves.
            dismiss();
            MenuCallback2 callback = this.callback;
            if (callback != null) {
                callback.onCloseMenu(menu, true);
            }
            if (treeObserver != null) {
                if (treeObserver.isAlive()) {
                    treeObserver.removeGlobalOnLayoutListener(globalLayoutListener);
                }
                treeObserver = null;
            }
            attachedView.removeOnAttachStateChangeListener(attachListener);
            dismissListener.onDismiss();
        } else if (allMenusAreClosing) {
            // Closing the root cascades through its children, so every remaining menu shuts.
            showingPopups.get(0).menu.close(false);
        }
    }

    @Override
    public boolean flagActionItems() {
        return false;
    }

    /**
     * Refreshes each open popup's adapter, first unwrapping it when a header adapter sits around
     * it.
     */
    @Override
    public void notifyDataSetChanged2(boolean forceDismiss) {
        for (final PopupMenuInfo popup : showingPopups) {
            PopupListView listView = popup.window.listView;
            ListAdapter adapter = listView.getAdapter();

            final MenuItemAdapter wrappedAdapter;
            if (adapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerAdapter =
                        (HeaderViewListAdapter) adapter;
                wrappedAdapter = (MenuItemAdapter) headerAdapter.getWrappedAdapter();
            } else {
                wrappedAdapter = (MenuItemAdapter) adapter;
            }
            wrappedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setHorizontalOffset(int x) {
        hasHorizontalOffset = true;
        horizontalOffset = x;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setVerticalOffset(int y) {
        hasVerticalOffset = true;
        verticalOffset = y;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * Returns the deepest submenu's list, or null when no popup is open.
     */
    @Override
    public PopupListView getListView() {
        return showingPopups.isEmpty() ? null
                : ((PopupMenuInfo) CommonUtils.getFromEnd(1, showingPopups))
                .window.listView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    // 1 opens the next submenu to the right, 0 to the left
    public int openDirection;

}
