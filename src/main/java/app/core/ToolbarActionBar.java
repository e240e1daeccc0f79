package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.WeakHashMap;

import app.core.in2;
import app.core.jf2;
import app.core.mr1;
import app.core.s1;

public final class ToolbarActionBar extends Preconditions2 {
   public final ArrayList contentScrollListeners;
   public boolean contentHidden;
   public final DispatchRunnable3 hideRunnable;
   public boolean hideOnContentScroll;
   public final MenuItemClickListener2 menuClickWrapper;
   public boolean menuPrepared;
   public final ToolbarWrapper toolbarWrapper;
   public final Window.Callback windowCallback;

   public ToolbarActionBar(Toolbar toolbar, CharSequence title, WindowCallback callback) {
      this.contentScrollListeners = new ArrayList();
      DispatchRunnable3 runnable = new DispatchRunnable3(5, this);
      this.hideRunnable = runnable;
      MenuItemClickListener2 clickListener = new MenuItemClickListener2(this);
      if (toolbar != null) {
         ToolbarWrapper wrapper = new ToolbarWrapper(toolbar, false);
         this.toolbarWrapper = wrapper;
         if (callback != null) {
            this.windowCallback = callback;
            wrapper.windowCallback = callback;
            toolbar.setOnMenuItemClickListener(clickListener);
            if (!wrapper.titleSet) {
               wrapper.title = title;
               if ((wrapper.displayOptions & 8) != 0) {
                  toolbar.setTitle(title);
                  if (wrapper.titleSet) {
                     in2.o0oO(toolbar.getRootView(), title);
                  }
               }
            }

            this.menuClickWrapper = new MenuItemClickListener2(this);
         } else {
            throw new NullPointerException();
         }
      } else {
         throw new NullPointerException();
      }
   }

   @Override
   public final boolean collapseActionView() {
      jf2 presenter = this.toolbarWrapper.toolbar.O0OO0;
      if (presenter != null) {
         MenuItem2 item = presenter.Ooo0;
         if (item != null) {
            if (presenter == null) {
               item = null;
            }

            if (item != null) {
               item.collapseActionView();
            }

            return true;
         }
      }

      return false;
   }

   public final Menu ensureMenu() {
      if (!this.menuPrepared) {
         MultiCallback callback = new MultiCallback(7, this);
         MenuItemClickListener2 listener = new MenuItemClickListener2(this);
         Toolbar toolbar = this.toolbarWrapper.toolbar;
         toolbar.O0Oo0 = callback;
         toolbar.O0OOo = listener;
         ActionMenuView menuView = toolbar.OoO0;
         if (menuView != null) {
            menuView.Oo0O0 = callback;
            menuView.Oo0o0 = listener;
         }

         this.menuPrepared = true;
      }

      return this.toolbarWrapper.toolbar.getMenu();
   }

   @Override
   public final void ensureDisplayState() {
   }

   @Override
   public final void cancelShowOverflowMenu() {
      this.toolbarWrapper.toolbar.removeCallbacks(this.hideRunnable);
   }

   @Override
   public final Context getThemedContext() {
      return this.toolbarWrapper.toolbar.getContext();
   }

   @Override
   public final int getDisplayOptions() {
      return this.toolbarWrapper.displayOptions;
   }

   @Override
   public final boolean hideOverflowMenu() {
      return this.toolbarWrapper.toolbar.Oo00o();
   }

   @Override
   public final boolean isOverflowMenuShowing() {
      ActionMenuView menuView = this.toolbarWrapper.toolbar.OoO0;
      boolean showing = false;
      boolean result = showing;
      if (menuView != null) {
         s1 presenter = menuView.Oo00o;
         result = showing;
         if (presenter != null) {
            result = showing;
            if (presenter.oO0o()) {
               result = true;
            }
         }
      }

      return result;
   }

   @Override
   public final boolean onKeyShortcut(int keyCode, KeyEvent event) {
      boolean handled = false;
      Menu menu = this.ensureMenu();
      if (menu != null) {
         KeyCharacterMap keyMap = KeyCharacterMap.load(event.getDeviceId());
         boolean qwerty;
         if (keyMap.getKeyboardType() != 1) {
            qwerty = true;
         } else {
            qwerty = false;
         }

         menu.setQwertyMode(qwerty);
         handled = menu.performShortcut(keyCode, event, 0);
      }

      return handled;
   }

   @Override
   public final boolean onMenuKeyUp(KeyEvent event) {
      if (event.getAction() == 1) {
         this.hideOverflowMenu();
      }

      return true;
   }

   @Override
   public final void setDisplayOptions(int options) {
      this.toolbarWrapper.setDisplayOptions(options);
   }

   @Override
   public final void setHideOnContentScrollEnabled(boolean enabled) {
      if (enabled != this.hideOnContentScroll) {
         this.hideOnContentScroll = enabled;
         // A non-empty listener list is reported as an error.
         if (this.contentScrollListeners.size() > 0) {
            throw mr1.O0oO(0, this.contentScrollListeners);
         }
      }

   }

   @Override
   public final void setHomeAsUpIndicator(Drawable drawable) {
      ToolbarWrapper wrapper = this.toolbarWrapper;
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

   @Override
   public final void setHomeAsUpIndicatorEnabled(boolean enabled) {
   }

   @Override
   public final void setHomeButtonEnabled(boolean enabled) {
   }

   @Override
   public final boolean showOverflowMenu() {
      ToolbarWrapper wrapper = this.toolbarWrapper;
      Toolbar toolbar = wrapper.toolbar;
      Runnable runnable = this.hideRunnable;
      toolbar.removeCallbacks(runnable);
      wrapper = this.toolbarWrapper;
      WeakHashMap map = in2.Oo0O;
      wrapper.toolbar.postOnAnimation(runnable);
      return true;
   }

   @Override
   public final void setWindowTitle(CharSequence title) {
      ToolbarWrapper wrapper = this.toolbarWrapper;
      if (!wrapper.titleSet) {
         Toolbar toolbar = wrapper.toolbar;
         wrapper.title = title;
         if ((wrapper.displayOptions & 8) != 0) {
            toolbar.setTitle(title);
            if (wrapper.titleSet) {
               in2.o0oO(toolbar.getRootView(), title);
            }
         }
      }

   }
}
