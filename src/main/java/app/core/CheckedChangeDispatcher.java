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
                    if (checkedId != R.id.btn_mode_encode) {
                        matches = false;
                    }
                    TplywzActivity.encodeMode = matches;
                    float applyDimension = TypedValue.applyDimension(1, 12.0f, TplywzActivity.getResources().getDisplayMetrics());
                    float applyDimension2 = TypedValue.applyDimension(1, 21.0f, TplywzActivity.getResources().getDisplayMetrics());
                    if (TplywzActivity.encodeMode) {
                        TplywzActivity.modeLabel.setText(StringCipher.decode(605621851, ""));
                        TplywzActivity.inputField.setCornerRadii(0.0f, 0.0f, applyDimension, applyDimension);
                        TplywzActivity.inputField.setHint(StringCipher.decode(1098476153, ""));
                        TplywzActivity.encodeOptions.setVisibility(0);
                        TplywzActivity.decodeOptions.setVisibility(8);
                        TplywzActivity.actionButton.setText(StringCipher.decode(343643594, ""));
                        return;
                    }
                    TplywzActivity.modeLabel.setText(StringCipher.decode(247682861, ""));
                    TplywzActivity.inputField.setCornerRadii(applyDimension2, applyDimension2, applyDimension2, applyDimension2);
                    TplywzActivity.inputField.setHint(StringCipher.decode(77157342, ""));
                    TplywzActivity.encodeOptions.setVisibility(8);
                    TplywzActivity.decodeOptions.setVisibility(0);
                    TplywzActivity.actionButton.setText(StringCipher.decode(1785125443, ""));
                    TplywzActivity.resultLabel.setText(StringCipher.decode(597783410, ""));
                    return;
                }
                return;
            default:
                TppjActivity TppjActivity = (TppjActivity) this.target;
                if (isChecked) {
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
