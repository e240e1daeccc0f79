package app.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.viewpager.widget.ViewPager;

import com.garbetro.android.R;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

public final class AccessibilityDelegateWrapper extends AccessibilityDelegateCompat {

    public final int kind;

    public final Object target;

    public AccessibilityDelegateWrapper(int kind, Object target) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public boolean performAccessibilityAction(final View host, final int action, final Bundle args) {
        switch (kind) {
            case 0:
                if (action == 1048576) {
                    final SheetDialog dialog = (SheetDialog) target;
                    if (dialog.cancelable) {
                        dialog.cancel();
                        return true;
                    }
                }
                return super.performAccessibilityAction(host, action, args);
            case 1:
                return super.performAccessibilityAction(host, action, args);
            case 2:
                return super.performAccessibilityAction(host, action, args);
            case 3:
                return super.performAccessibilityAction(host, action, args);
            case 4:
                return super.performAccessibilityAction(host, action, args);
            case 5:
                return super.performAccessibilityAction(host, action, args);
            case 6:
                boolean handled;
                if (super.performAccessibilityAction(host, action, args)) {
                    handled = true;
                } else {
                    // scroll forward/backward actions are not handled
                    handled = false;
                }

                return handled;
        }

        return super.performAccessibilityAction(host, action, args);
    }

    @Override
    public void O0oO(final View host, final AccessibilityEvent event) {
        switch (kind) {
            case 0:
                super.O0oO(host, event);
                return;
            case 1:
                super.O0oO(host, event);
                if (event.getEventType() == 1) {
                    final BottomSheetDragHandleView handleView = (BottomSheetDragHandleView) target;
                    int ignored = BottomSheetDragHandleView.o0oO;
                    handleView.Oo0O();
                }
                return;
            case 2:
                super.O0oO(host, event);
                return;
            case 3:
                super.O0oO(host, event);
                return;
            case 4:
                super.O0oO(host, event);
                return;
            case 5:
                super.O0oO(host, event);
                return;
        }

        super.O0oO(host, event);
    }

    @Override
    public void OoO0(final View host, final AccessibilityEvent event) {
        switch (kind) {
            case 0:
                super.OoO0(host, event);
                return;
            case 1:
                super.OoO0(host, event);
                return;
            case 2:
                super.OoO0(host, event);
                event.setChecked(((CheckableImageButton) target).O0Oo);
                return;
            case 3:
                super.OoO0(host, event);
                return;
            case 4:
                super.OoO0(host, event);
                return;
            case 5:
                super.OoO0(host, event);
                return;
            case 6:
                super.OoO0(host, event);
                event.setClassName(ViewPager.class.getName());
                event.setScrollable(false);
                event.getEventType();
                return;
        }

        super.OoO0(host, event);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat nodeInfo) {
        View.AccessibilityDelegate delegate = Oo0O;
        switch (kind) {
            case 0: {
                AccessibilityNodeInfo info = nodeInfo.info;
                delegate.onInitializeAccessibilityNodeInfo(host, info);
                if (((SheetDialog) target).cancelable) {
                    nodeInfo.addAction(1048576);
                    info.setDismissable(true);
                } else {
                    info.setDismissable(false);
                }
                return;
            }
            case 1: {
                delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo.info);
                BottomSheetDragHandleView handleView = (BottomSheetDragHandleView) target;
                int ignored = BottomSheetDragHandleView.o0oO;
                if (handleView.O00o != null) {
                    CharSequence contentDescription = handleView.getContentDescription();
                    int state = handleView.O00o.O0OoO;
                    String stateText;
                    if (state != 3) {
                        if (state != 4) {
                            if (state != 6) {
                                stateText = null;
                            } else {
                                stateText = handleView.getResources().getString(R.string.bottomsheet_state_half_expanded);
                            }
                        } else {
                            stateText = handleView.getResources().getString(R.string.bottomsheet_state_collapsed);
                        }
                    } else {
                        stateText = handleView.getResources().getString(R.string.bottomsheet_state_expanded);
                    }

                    if (!TextUtils.isEmpty(stateText)) {
                        nodeInfo.setContentDescription(!TextUtils.isEmpty(contentDescription)
                                ? stateText + ". " + contentDescription
                                : stateText);
                    }
                }
                return;
            }
            case 2: {
                AccessibilityNodeInfo info = nodeInfo.info;
                delegate.onInitializeAccessibilityNodeInfo(host, info);
                CheckableImageButton button = (CheckableImageButton) target;
                info.setCheckable(button.O00o);
                info.setChecked(button.O0Oo);
                return;
            }
            case 3: {
                delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo.info);
                ViewGroup group = (MaterialButtonToggleGroup) target;
                int ignored = MaterialButtonToggleGroup.Oo0oo;
                int index;
                if (host instanceof MaterialButton) {
                    // position among the visible buttons of the group
                    index = 0;
                    for (int child = 0; child < group.getChildCount(); child++) {
                        if (group.getChildAt(child) == host) {
                            nodeInfo.setCollectionItemInfo(AccessibilityInfoWrapper.obtainCollectionItemInfo(0, 1, index, false, ((MaterialButton) host).Oo0o0, 1));
                            return;
                        }

                        if (group.getChildAt(child) instanceof MaterialButton
                                && group.getChildAt(child).getVisibility() != 8) {
                            index++;
                        }
                    }
                }
                index = -1;
                nodeInfo.setCollectionItemInfo(AccessibilityInfoWrapper.obtainCollectionItemInfo(0, 1, index, false, ((MaterialButton) host).Oo0o0, 1));
                return;
            }
            case 4: {
                delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo.info);
                MaterialCalendar calendar = (MaterialCalendar) target;
                String label;
                if (calendar.oO0oO.getVisibility() == 0) {
                    label = calendar.o0oO(R.string.mtrl_picker_toggle_to_year_selection);
                } else {
                    label = calendar.o0oO(R.string.mtrl_picker_toggle_to_day_selection);
                }

                nodeInfo.addLabeledAction(new AccessibilityActionWrapper(16, label));
                return;
            }
            case 5: {
                AccessibilityNodeInfo info = nodeInfo.info;
                delegate.onInitializeAccessibilityNodeInfo(host, info);
                NavigationMenuItemView itemView = (NavigationMenuItemView) target;
                info.setCheckable(itemView.Oo0oO);
                String roleDescription = itemView.getResources().getString(R.string.item_view_role_description);
                info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", roleDescription);
                return;
            }
            default:
                delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo.info);
                nodeInfo.setClassName(ViewPager.class.getName());
                nodeInfo.setScrollable(false);
                return;
        }
    }
}
