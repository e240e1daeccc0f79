/*
 * Controls system bar visibility and appearance for a window along one of two paths. When built
 * from a Window, it keeps the window and changes the decor view's system UI visibility flags
 * directly for light bars and transient behavior. When built from a bare WindowInsetsController,
 * window stays null and those requests go to the controller. hide and show always use the
 * controller but send the IME bit to the helper.
 */
package app.core;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class WindowInsetsControllerImpl extends ViewHelpers {
   public Window window;
   public final WindowInsetsController controller;
   public final WindowInsetsHelper listener;

   public WindowInsetsControllerImpl(Window window, WindowInsetsHelper listener) {
      this(window.getInsetsController(), listener);
      this.window = window;
   }

   public WindowInsetsControllerImpl(WindowInsetsController controller, WindowInsetsHelper listener) {
      this.controller = controller;
      this.listener = listener;
   }

   @Override
   public final void hide(int types) {
      // Type bit 8 is the IME: the helper's impl handles it, and -9 clears that bit before the
      // remaining types reach the controller.
      if ((types & 8) != 0) {
         ((WindowInsetsHelper)this.listener.impl).hideIme();
      }

      this.controller.hide(types & -9);
   }

   @Override
   public boolean isLightStatusBar() {
       boolean flag = false;
      Window window = this.window;
      if (window != null) {
         // 8192 is the legacy light status bar flag; the controller path tests the light status
         // bar appearance bit, 8.
         flag = (window.getDecorView().getSystemUiVisibility() & 8192) != 0;
      } else {
          controller.setSystemBarsAppearance(0, 0);

          if ((controller.getSystemBarsAppearance() & 8) != 0)
              flag = true;
              else
                  flag = false;
      }

      return flag;
   }

   @Override
   public void setLightNavigationBars(boolean arg) {
      Window window = this.window;
      if (window != null) {
         if (arg) {
            window = this.window;
            View decorView = window.getDecorView();
            // OR keeps the other visibility flags; 16 is the legacy light navigation bar flag.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
         } else {
            this.clearSystemUiFlags(16);
         }

         return;
      }

      if (arg) {
         // The mask limits the change to the light navigation bar appearance bit, 16, so passing
         // appearance 0 clears only that bit.
         this.controller.setSystemBarsAppearance(16, 16);
      } else {
         this.controller.setSystemBarsAppearance(0, 16);
      }

   }

   @Override
   public void setLightStatusBars(boolean arg) {
      Window window = this.window;
      if (window != null) {
         if (arg) {
            window = this.window;
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
         } else {
            this.clearSystemUiFlags(8192);
         }

         return;
      }

      if (arg) {
         // The same masked update, applied to the light status bar bit, 8.
         this.controller.setSystemBarsAppearance(8, 8);
      } else {
         this.controller.setSystemBarsAppearance(0, 8);
      }

   }

   public final void clearSystemUiFlags(int flags) {
      View decorView = this.window.getDecorView();
      // Clears only the given bits; for example, flags 16 on visibility 8208 leave 8192.
      decorView.setSystemUiVisibility(~flags & decorView.getSystemUiVisibility());
   }

   @Override
   public void setTransientBarsBehavior() {
      final Window window = this.window;
      if(window != null) {
         window.getDecorView().setTag(356039078, Integer.valueOf(2));
         this.clearSystemUiFlags(View.SYSTEM_UI_FLAG_IMMERSIVE); // 0x00000800 (2048)
         final View decorView = window.getDecorView();
         // Sticky immersive replaces plain immersive, so bars swiped into view hide again,
         // matching the swipe behavior set on the controller path.
         decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); // 0x00001000 (4096)
      } else {
         controller.setSystemBarsBehavior(android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
      }
   }

   @Override
   public final void show(int types) {
      // Mirrors hide: the helper shows the IME, and the controller shows every other type.
      if ((types & 8) != 0) {
         ((WindowInsetsHelper)this.listener.impl).showIme();
      }

      this.controller.show(types & -9);
   }
}
