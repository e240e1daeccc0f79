/*
 * Adapts an appcompat Toolbar, through a ToolbarWrapper, to action-bar style calls for title,
 * navigation icon, display options, menu shortcuts and overflow menu. The constructor requires
 * both a toolbar and a window callback and applies the initial title. Menu callbacks are installed
 * lazily, once, by ensureMenu, which onKeyShortcut depends on. showOverflowMenu posts hideRunnable
 * on the toolbar's next animation frame and cancelShowOverflowMenu removes it; several setters do
 * nothing.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;

public final class ToolbarActionBar {
   public final ArrayList contentScrollListeners;
   public boolean contentHidden;
   public final DispatchRunnable hideRunnable;
   public boolean hideOnContentScroll;
   public final MenuItemClickListener2 menuClickWrapper;
   /**
    * Set once ensureMenu has attached the menu callbacks, so they are attached only on first use.
    */
   public boolean menuPrepared;
   public final ToolbarWrapper toolbarWrapper;
   public final Window.Callback windowCallback;

   public ToolbarActionBar(Toolbar toolbar, CharSequence title, Window.Callback callback) {
      this.contentScrollListeners = new ArrayList();
      DispatchRunnable runnable = new DispatchRunnable(5, this);
      this.hideRunnable = runnable;
      MenuItemClickListener2 clickListener = new MenuItemClickListener2(this);
      // A null toolbar or a null callback ends in NullPointerException; the toolbar is checked
      // first.
      if (toolbar != null) {
         ToolbarWrapper wrapper = new ToolbarWrapper(toolbar, false);
         this.toolbarWrapper = wrapper;
         if (callback != null) {
            this.windowCallback = callback;
            wrapper.windowCallback = callback;
            toolbar.setOnMenuItemClickListener(clickListener);
            // A title already marked as set in the wrapper wins; otherwise the given title is
            // stored and shown only if bit 8 of displayOptions is set.
            if (!wrapper.titleSet) {
               wrapper.title = title;
               if ((wrapper.displayOptions & 8) != 0) {
                  toolbar.setTitle(title);
                  if (wrapper.titleSet) {
                     ViewCompat.setAccessibilityPaneTitle(toolbar.getRootView(), title);
                  }
               }
            }

            // This is a separate instance from the listener registered on the toolbar above.
            this.menuClickWrapper = new MenuItemClickListener2(this);
         } else {
            throw new NullPointerException();
         }
      } else {
         throw new NullPointerException();
      }
   }

   public final boolean collapseActionView() {
      Toolbar toolbar = this.toolbarWrapper.toolbar;
      // Returns true only if an expanded action view existed and was collapsed.
      if (toolbar.hasExpandedActionView()) {
         toolbar.collapseActionView();
         return true;
      }

      return false;
   }

   public final Menu ensureMenu() {
      if (!this.menuPrepared) {
         MenuItemClickListener2 callback = new MenuItemClickListener2(this);
         MenuItemClickListener2 listener = new MenuItemClickListener2(this);
         Toolbar toolbar = this.toolbarWrapper.toolbar;
         toolbar.setMenuCallbacks(listener, callback);

         this.menuPrepared = true;
      }

      // The toolbar's menu is returned on every call, not only the first.
      return this.toolbarWrapper.toolbar.getMenu();
   }

   public final void ensureDisplayState() {
   }

   public final void cancelShowOverflowMenu() {
      this.toolbarWrapper.toolbar.removeCallbacks(this.hideRunnable);
   }

   public final Context getThemedContext() {
      return this.toolbarWrapper.toolbar.getContext();
   }

   public final int getDisplayOptions() {
      return this.toolbarWrapper.displayOptions;
   }

   public final boolean hideOverflowMenu() {
      return this.toolbarWrapper.toolbar.hideOverflowMenu();
   }

   public final boolean isOverflowMenuShowing() {
      return this.toolbarWrapper.toolbar.isOverflowMenuShowing();
   }

   public final boolean onKeyShortcut(int keyCode, KeyEvent event) {
      boolean handled = false;
      Menu menu = this.ensureMenu();
      if (menu != null) {
         KeyCharacterMap keyMap = KeyCharacterMap.load(event.getDeviceId());
         boolean qwerty;
         // Keyboard type 1 is KeyCharacterMap.NUMERIC; any other type switches the menu to qwerty
         // shortcuts.
         if (keyMap.getKeyboardType() != 1) {
            qwerty = true;
         } else {
            qwerty = false;
         }

         menu.setQwertyMode(qwerty);
         // Returns false when the menu is null or no item matches the shortcut.
         handled = menu.performShortcut(keyCode, event, 0);
      }

      return handled;
   }

   public final boolean onMenuKeyUp(KeyEvent event) {
      // Action 1 is KeyEvent.ACTION_UP; the key is reported as handled for any action.
      if (event.getAction() == 1) {
         this.hideOverflowMenu();
      }

      return true;
   }

   public final void setDisplayOptions(int options) {
      this.toolbarWrapper.setDisplayOptions(options);
   }

   public final void setHideOnContentScrollEnabled(boolean enabled) {
      if (enabled != this.hideOnContentScroll) {
         // The new value is stored before the check, so it stays changed even when the exception
         // is thrown.
         this.hideOnContentScroll = enabled;
         // A non-empty listener list is reported as an error.
         if (this.contentScrollListeners.size() > 0) {
            throw new IllegalStateException(String.valueOf(this.contentScrollListeners.get(0)));
         }
      }

   }

   public final void setHomeAsUpIndicator(Drawable drawable) {
      ToolbarWrapper wrapper = this.toolbarWrapper;
      // The icon is stored even when bit 4 is off. With bit 4 set, null falls back to
      // defaultNavIcon; with it clear, the toolbar shows no navigation icon.
      wrapper.navIcon = drawable;
      Toolbar toolbar = wrapper.toolbar;
      if ((wrapper.displayOptions & 4) != 0) {
         if (drawable == null) {
            drawable = wrapper.defaultNavIcon;
         }

         toolbar.setNavigationIcon(drawable);
      } else {
         toolbar.setNavigationIcon((Drawable)null);
      }

   }

   public final void setHomeAsUpIndicatorEnabled(boolean enabled) {
   }

   public final void setHomeButtonEnabled(boolean enabled) {
   }

   public final boolean showOverflowMenu() {
      ToolbarWrapper wrapper = this.toolbarWrapper;
      Toolbar toolbar = wrapper.toolbar;
      Runnable runnable = this.hideRunnable;
      // Removing before posting keeps at most one pending hideRunnable, so repeated calls never
      // queue it twice; the result is always true.
      toolbar.removeCallbacks(runnable);
      wrapper = this.toolbarWrapper;
      wrapper.toolbar.postOnAnimation(runnable);
      return true;
   }

   public final void setWindowTitle(CharSequence title) {
      ToolbarWrapper wrapper = this.toolbarWrapper;
      // This follows the constructor's rule: the call is ignored once titleSet is true, and the
      // title is shown only with bit 8 set.
      if (!wrapper.titleSet) {
         Toolbar toolbar = wrapper.toolbar;
         wrapper.title = title;
         if ((wrapper.displayOptions & 8) != 0) {
            toolbar.setTitle(title);
            if (wrapper.titleSet) {
               ViewCompat.setAccessibilityPaneTitle(toolbar.getRootView(), title);
            }
         }
      }

   }
}
