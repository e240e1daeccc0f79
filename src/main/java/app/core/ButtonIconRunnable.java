/*
 * Defers setting an icon on a Material button: the button, the drawable and an integer mode are
 * captured at construction, and run() applies the icon whenever the Runnable is executed.
 */
package app.core;

import android.graphics.drawable.Drawable;

import com.google.android.material.button.MaterialButton;

public final class ButtonIconRunnable implements Runnable
{
    public final int mode;
    public final MaterialButton button;
    public final Drawable icon;

    public ButtonIconRunnable(final MaterialButton button, final Drawable icon, final int mode)
    {
        this.mode = mode;
        this.button = button;
        this.icon = icon;
    }

    @Override
    public void run()
    {
        // Both branches read the same static array and set the stored icon on the stored button,
        // so the mode only decides which branch runs.
        switch(this.mode)
        {
            case 0:
                final int[] state = MaterialButton.O0OOo;
                button.setIcon(icon);
                break;
            default:
                final int[] state2 = MaterialButton.O0OOo;
                button.setIcon(icon);
                break;
        }
    }
}
