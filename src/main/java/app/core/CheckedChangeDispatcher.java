/*
 * Routes a checked-state change from a group of toggle buttons to one of five targets, chosen by
 * the kind given at construction. The target is cast to the type that kind expects, so a
 * mismatched pair fails with ClassCastException. Each branch acts only when isChecked is true. It
 * turns the checked button id into a setting on the target, then has the target recompute or
 * redraw. Kinds 0 to 3 have their own cases, and any other kind falls to the TppjActivity branch.
 */
package app.core;

import android.util.TypedValue;

import com.garbetro.android.R;
import com.garbetro.android.tools.AzbtqActivity;
import com.garbetro.android.tools.TpjsyActivity;
import com.garbetro.android.tools.TplywzActivity;
import com.garbetro.android.tools.TppjActivity;

public final class CheckedChangeDispatcher implements OnStateChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(int checkedId, boolean isChecked) {
        boolean matches = true;
        switch (this.kind) {
            case 0:
                AzbtqActivity AzbtqActivity = (AzbtqActivity) this.target;
                if (isChecked) {
                    // Only the system-apps button sets showSystemApps to true; any other checked
                    // id sets it to false before filtering runs again.
                    if (checkedId != R.id.btn_system_apps) {
                        matches = false;
                    }
                    AzbtqActivity.showSystemApps = matches;
                    AzbtqActivity.filterApps();
                    return;
                }
                return;
            case 1:
                com.google.android.material.timepicker.Oo0Oo builder = (com.google.android.material.timepicker.Oo0Oo) this.target;
                if (isChecked) {
                    // 1 selects PM, 0 selects AM
                    int period = 0;
                    if (checkedId == R.id.material_clock_period_pm_button) {
                        period = 1;
                    }
                    builder.Ooo0.O0oO(period);
                    return;
                }
                return;
            case 2:
                TpjsyActivity TpjsyActivity = (TpjsyActivity) this.target;
                if (isChecked) {
                    // An id that matches none of the three spacing buttons leaves separator
                    // unchanged, but updateResult still runs.
                    if (checkedId == R.id.btn_spacing_1) {
                        TpjsyActivity.separator = "";
                    } else if (checkedId == R.id.btn_spacing_2) {
                        TpjsyActivity.separator = "\n";
                    } else if (checkedId == R.id.btn_spacing_3) {
                        TpjsyActivity.separator = StringCipher.decode(1513922391, "");
                    }
                    TpjsyActivity.updateResult();
                    return;
                }
                return;
            case 3:
                TplywzActivity TplywzActivity = (TplywzActivity) this.target;
                if (isChecked) {
                    TplywzActivity.encryptMode = checkedId == R.id.btn_mode_encode;
                    // The input layout is shown (0, VISIBLE) only in encode mode and hidden (8,
                    // GONE) otherwise. The earlier result card is hidden, and the button label
                    // switches to match the mode.
                    TplywzActivity.inputLayout.setVisibility(TplywzActivity.encryptMode ? 0 : 8);
                    TplywzActivity.resultCard.setVisibility(8);
                    TplywzActivity.actionButton.setText(StringCipher.decode(TplywzActivity.encryptMode ? 343643594 : 1785125443, ""));
                }
                return;
            default:
                TppjActivity TppjActivity = (TppjActivity) this.target;
                if (isChecked) {
                    // Layout modes are 1 vertical, 2 horizontal and 3 grid. Any other id keeps the
                    // previous mode, and refreshLayout is still called with false.
                    if (checkedId == R.id.btn_vertical) {
                        TppjActivity.layoutMode = 1;
                    } else if (checkedId == R.id.btn_horizontal) {
                        TppjActivity.layoutMode = 2;
                    } else if (checkedId == R.id.btn_grid) {
                        TppjActivity.layoutMode = 3;
                    }
                    TppjActivity.refreshLayout(false);
                    return;
                }
                return;
        }
    }
}
