/*
 * Presents a Chip to accessibility services as two virtual views: id 0 for the chip body and id 1
 * for its close icon. The helper reports which ids are visible, maps touch points to an id, and
 * fills in node info for each id. It routes click actions either to the chip itself or to the
 * close-icon listener.
 */
package app.core;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.garbetro.android.R;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class ChipAccessibilityHelper
extends VirtualViewHelper {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    /**
     * Only id 1 stores the flag on chip.o0oO, but every call recomputes the drawable state from
     * that field. The chip is redrawn only when the drawable has OO0O0 and reports a change; a
     * true flag selects the pressed-and-enabled state set, and false selects ChipDrawable.OoOo0.
     */
    @Override
    public final void setCheckedState(int n, boolean focused) {
        Chip chip = this.chip;
        if (n == 1) {
            chip.o0oO = focused;
        }
        ChipDrawable drawable = chip.O00o;
        boolean pressed = chip.o0oO;
        if (drawable.OO0O0 != null
                ? drawable.oO0O0(pressed ? new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled} : ChipDrawable.OoOo0)
                : false) {
            chip.refreshDrawableState();
        }
    }

    @Override
    public final boolean performVirtualAction(int n, int n2, Bundle bundle) {
        boolean handled = false;
        if (n2 == 16) {
            Chip chip = this.chip;
            if (n == 0) {
                return chip.performClick();
            }
            if (n == 1) {
                chip.playSoundEffect(0);
                View.OnClickListener listener = chip.OOo0;
                if (listener != null) {
                    listener.onClick(chip);
                    handled = true;
                }
                if (chip.Oo00o) {
                    chip.Oo00O.sendEventForVirtualView(1, 1);
                }
            }
        }
        return handled;
    }

    @Override
    public final void getVisibleVirtualViews(ArrayList arrayList) {
        // Id 0 is always listed. Id 1 is added only when chip.Ooo0() holds, the drawable exists
        // with OO00o set, and a close-icon listener is attached.
        arrayList.add(Integer.valueOf(0));
        Rect emptyBounds = Chip.Oo0oO;
        Chip chip = this.chip;
        if (chip.Ooo0()) {
            ChipDrawable drawable = chip.O00o;
            if (drawable != null && drawable.OO00o && chip.OOo0 != null) {
                arrayList.add(Integer.valueOf(1));
            }
        }
    }

    @Override
    public final int getVirtualViewAt(float f, float f2) {
        Rect emptyBounds = Chip.Oo0oO;
        Chip chip = this.chip;
        // Points inside the rectangle returned by Chip.Oo0O map to the close icon. Every other
        // point, and every point when Ooo0() is false, maps to the chip body.
        if (chip.Ooo0() && Chip.Oo0O(chip).contains(f, f2)) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void initializeNodeInfo(NodeInfoWrapper node) {
        AccessibilityNodeInfo info = node.info;
        Chip chip = this.chip;
        ChipDrawable drawable = chip.O00o;
        info.setCheckable(drawable != null && drawable.OO0OO);
        info.setClickable(chip.isClickable());
        node.setClassName(chip.getAccessibilityClassName());
        node.setText(chip.getText());
    }

    @Override
    public final void populateNodeForVirtualView(int n, NodeInfoWrapper node) {
        CharSequence fallback = "";
        if (n == 1) {
            Chip chip = this.chip;
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            // Without an explicit close-icon description, one is built from the mtrl close-icon
            // string and the chip text, or an empty string when the text is empty, and then
            // trimmed.
            if (closeIconContentDescription != null) {
                node.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = chip.getText();
                node.setContentDescription(chip.getContext()
                        .getString(R.string.mtrl_chip_close_icon_content_description,
                        !TextUtils.isEmpty(text) ? text : fallback).trim());
            }
            node.setBoundsInParent(Chip.Oo0o(chip));
            node.addAction(NodeAction.ACTION_CLICK);
            boolean enabled = chip.isEnabled();
            node.info.setEnabled(enabled);
            node.setClassName(Button.class.getName());
            return;
        }
        // Any id other than 1 gets an empty description and Chip.Oo0oO as its bounds.
        node.setContentDescription("");
        node.setBoundsInParent(Chip.Oo0oO);
    }
}
