package app.core;

import android.view.Gravity;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

/** Lets a drawer peek out from its edge after a touch rests there (TaskDispatcher2 kind 10). */
public final class DrawerCloseTask {
    public final DrawerLayout drawerLayout;
    public final ViewDragHelper dragHelper;
    public final int gravity;
    public boolean childrenCanceledTouch;

    public DrawerCloseTask(DrawerLayout drawerLayout, ViewDragHelper dragHelper, int gravity) {
        this.drawerLayout = drawerLayout;
        this.dragHelper = dragHelper;
        this.gravity = gravity;
    }

    /** The drawer child whose absolute horizontal gravity is the given one (3 left, 5 right), or null. */
    public final View findDrawer(int side) {
        int direction = drawerLayout.getLayoutDirection();
        for (int i = 0; i < drawerLayout.getChildCount(); i++) {
            View child = drawerLayout.getChildAt(i);
            int childGravity = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity;
            if ((GravityCompat.getAbsoluteGravity(childGravity, direction) & Gravity.HORIZONTAL_GRAVITY_MASK) == side) {
                return child;
            }
        }
        return null;
    }
}
