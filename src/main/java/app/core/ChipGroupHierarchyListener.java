/*
 * Keeps the group's selection handler in step with the chips actually inside the group. A Chip
 * that joins gets an id if it has none, is stored in chipsById, is marked if already checked, and
 * gets an internal check listener. A Chip that leaves loses that listener and both id entries.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

// Registers chips added to or removed from the group with its selection handler
// and forwards hierarchy changes to an optional delegate.
public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
  public final ChipGroup group;
  public ViewGroup.OnHierarchyChangeListener delegate;

  public ChipGroupHierarchyListener(ChipGroup group) {
    this.group = group;
  }

  @Override
  public final void onChildViewAdded(View parent, View child) {
    if (parent == group && child instanceof Chip) {
      // chipsById and checkedIds are keyed by view id, so a chip left at NO_ID would share that
      // key with every other unnamed chip.
      if (child.getId() == View.NO_ID) {
        child.setId(View.generateViewId());
      }
      ChipSelectionHandler mSelectionHandler = group.OOo0;
      Chip chip = (Chip) child;
      mSelectionHandler.chipsById.put(chip.getId(), chip);
      if (chip.isChecked()) {
        mSelectionHandler.markChecked(chip);
      }

      chip.setInternalOnCheckedChangeListener(
          new CheckedStateTracker(18, mSelectionHandler));
    }
    if (delegate != null) {
      delegate.onChildViewAdded(parent, child);
    }
  }

  @Override
  public final void onChildViewRemoved(View parent, View child) {
    if (parent == group && child instanceof Chip) {
      ChipSelectionHandler mSelectionHandler = group.OOo0;
      Chip chip = (Chip) child;

      chip.setInternalOnCheckedChangeListener(null);
      mSelectionHandler.chipsById.remove(chip.getId());
      mSelectionHandler.checkedIds.remove(chip.getId());
    }

    if (delegate != null) {
      delegate.onChildViewRemoved(parent, child);
    }
  }
}
