/*
 * Accessibility delegate that builds the node description for a TextInputLayout's text field. It
 * merges the typed text, hint, visible helper text, placeholder, error and counter overflow
 * description: typed text comes before the label and the label before the placeholder. On API 26
 * and later the label goes into the hint slot, while older versions append it to the text. Events
 * and node info are also passed to the icon delegate in the layout's O0oO field so the icon adds
 * its own state.
 */
package app.core;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import app.core.e0;

public final class TextInputAccessibilityDelegate extends e0 {
    public final TextInputLayout layout;

    public TextInputAccessibilityDelegate(TextInputLayout textInputLayout) {
        this.layout = textInputLayout;
    }

    @Override
    public final void O0oO(View view, AccessibilityEvent accessibilityEvent) {
        super.O0oO(view, accessibilityEvent);
        TextInputLayout textInputLayout = this.layout;
        // Forwarded after the base handling so the icon delegate sees the populated event.
        textInputLayout.O0oO.getIconDelegate().onPopulateAccessibilityEvent(accessibilityEvent);
    }

    @Override
    public final void Ooo0(View view, NodeInfoCompat nodeInfoCompat) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoCompat.info;
        // The call on Oo0O runs first, so the values set below replace anything it filled in.
        Oo0O.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        TextInputLayout textInputLayout = this.layout;
        EditText editText = textInputLayout.getEditText();
        // The layout may have no EditText; text is then null and treated as empty.
        CharSequence text = editText != null ? editText.getText() : null;
        CharSequence hint = textInputLayout.getHint();
        CharSequence helperText = textInputLayout.getHelperText();
        CharSequence error = textInputLayout.getError();
        CharSequence placeholderText = textInputLayout.getPlaceholderText();
        int counterMaxLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDescription = textInputLayout.getCounterOverflowDescription();
        boolean textEmpty = TextUtils.isEmpty(text);
        boolean hintEmpty = TextUtils.isEmpty(hint);
        // When o0OOO is true the placeholder is left out of the announced text.
        boolean skipPlaceholder = textInputLayout.o0OOO;
        boolean errorEmpty = TextUtils.isEmpty(error);
        // An error or a counter overflow description each count as an error; the explicit error is
        // used when both exist.
        boolean showError = !errorEmpty || !TextUtils.isEmpty(counterOverflowDescription);
        String label = !hintEmpty ? hint.toString() : "";
        if (!TextUtils.isEmpty(helperText)) {
            TextIndicatorController textIndicatorController = textInputLayout.oOO0;
            // Helper text is only announced while it is the caption being shown
            if (textIndicatorController.captionState == 2 && textIndicatorController.helperTextView != null
                    && !TextUtils.isEmpty(textIndicatorController.helperText)) {
                // Helper text is joined to the hint: hint "Email" with helper "Required" gives
                // "Email, Required"; with no hint the helper text alone is used.
                label = TextUtils.isEmpty(label) ? helperText.toString() : label + ", " + helperText;
            }
        }
        StartIconContainer startIconContainer = textInputLayout.Ooo0;
        View view2 = startIconContainer.labelView;
        // 0 is View.VISIBLE: a visible label view has this node set as its label and is placed
        // before it in traversal; otherwise the start icon view is placed before it.
        if (view2.getVisibility() == 0) {
            accessibilityNodeInfo.setLabelFor(view2);
            accessibilityNodeInfo.setTraversalAfter(view2);
        } else {
            accessibilityNodeInfo.setTraversalAfter(startIconContainer.iconView);
        }
        // Typed text is used first; otherwise the label, with the placeholder appended unless
        // o0OOO is set, e.g. "Search, Type here"; otherwise the placeholder alone.
        if (!textEmpty) {
            nodeInfoCompat.setText(text);
        } else if (!TextUtils.isEmpty(label)) {
            nodeInfoCompat.setText(label);
            if (!skipPlaceholder && placeholderText != null) {
                nodeInfoCompat.setText(label + ", " + placeholderText);
            }
        } else if (placeholderText != null) {
            nodeInfoCompat.setText(placeholderText);
        }
        // Below API 26 the label is appended to any typed text, e.g. "abc, Search";
        // setShowingHintText is true only when nothing has been typed.
        if (!TextUtils.isEmpty(label)) {
            if (Build.VERSION.SDK_INT >= 26) {
                nodeInfoCompat.setHintText(label);
            } else {
                nodeInfoCompat.setText(!textEmpty ? text + ", " + label : label);
            }
            nodeInfoCompat.setShowingHintText(textEmpty);
        }
        // The limit is reported only when the text length equals it exactly: with a limit of 10,
        // ten characters report 10 and nine report -1.
        accessibilityNodeInfo.setMaxTextLength(text == null || text.length() != counterMaxLength ? -1 : counterMaxLength);
        if (showError) {
            accessibilityNodeInfo.setError(!errorEmpty ? error : counterOverflowDescription);
        }
        // The icon delegate runs last so its changes are applied over everything set above.
        textInputLayout.O0oO.getIconDelegate().onInitializeAccessibilityNodeInfo(nodeInfoCompat);
    }
}
