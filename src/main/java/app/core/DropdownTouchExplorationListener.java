/*
 * Keeps a dropdown's end icon out of the accessibility tree while touch exploration is on,
 * reacting to each change of that system state through the helper it holds.
 */
package app.core;

import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

public final class DropdownTouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
  public final DropdownMenuHelper dropdownHelper;

  public DropdownTouchExplorationListener(DropdownMenuHelper dd) {
    this.dropdownHelper = dd;
  }

  @Override
  public final void onTouchExplorationStateChanged(boolean enabled) {
    DropdownMenuHelper dd = this.dropdownHelper;
    AutoCompleteTextView autoCompleteTextView = dd.autoCompleteTextView;
    if (autoCompleteTextView == null) return;
    if (UiHelper.isEditable(autoCompleteTextView)) return;
    // 2 and 1 are View's importance values NO and YES; editable or absent text views are left
    // unchanged.
    int importance = enabled ? 2 : 1;
    dd.endIconView.setImportantForAccessibility(importance);
  }
}
