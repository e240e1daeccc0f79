/*
 * Handles clicks for a wheel-spinning activity, with the action picked by the mode fixed at
 * construction. Mode 0 closes the activity, mode 1 starts a spin of the wheel view, and any other
 * mode builds and shows a bottom sheet for editing the segment labels. The spin and the editor
 * both run only while the activity's unusedFlag is false, and the spin branch sets that flag
 * before it animates. All state read or changed lives on the activity; the handler keeps only the
 * mode and the activity reference.
 */
package app.core;

import android.animation.Animator;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garbetro.android.tools.DzpActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Iterator;

public final class DzpClickHandler implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0, 1, or any other value for the label editor.
     */
    public final int mode;
    public final DzpActivity activity;

    public DzpClickHandler(DzpActivity dzpActivity, int i) {
        this.mode = i;
        this.activity = dzpActivity;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.mode;
        final DzpActivity dzpActivity = this.activity;
        switch (i2) {
            case 0:
                int i3 = DzpActivity.DEFAULT_MODE;
                dzpActivity.finish();
                break;
            case 1:
                // Spin the wheel unless it is already spinning.
                if (!dzpActivity.unusedFlag) {
                    // With fewer than two labels a short toast is shown and the flag stays clear,
                    // so no spin starts and a later click can try again.
                    if (dzpActivity.segmentLabels.size() < 2) {
                        Toast.makeText(dzpActivity, AppUtils2.decodeText(680717243, ""), 0).show();
                        break;
                    } else {
                        // Set before the animation starts, so further spin or edit clicks are
                        // ignored until the flag is cleared again.
                        dzpActivity.unusedFlag = true;
                        // INVISIBLE hides the centre text but keeps its layout space while the
                        // wheel turns.
                        dzpActivity.centerTextView.setVisibility(4);
                        // Animators stored on the activity are cancelled first so they cannot run
                        // alongside the spin.
                        Animator animator = dzpActivity.unusedAnimator;
                        if (animator != null) {
                            animator.cancel();
                        }
                        Animator animator2 = dzpActivity.unusedAnimator2;
                        if (animator2 != null) {
                            animator2.cancel();
                        }
                        // Between 5 and 8 full turns plus a random 0 to 360 degree angle, added to
                        // unusedOffset. Example: offset 30, 6 turns and angle 90 give 30 + 2160 +
                        // 90 = 2280 degrees.
                        int random = ((int) (Math.random() * 4.0d)) + 5;
                        float angle = (float) (Math.random() * 360.0d);
                        final float random2 = dzpActivity.unusedOffset + random * 360 + angle;
                        // The rotation decelerates over 4000 ms, and SpinEndAction receives the
                        // same target angle, so its end handling sees the exact final rotation.
                        dzpActivity.wheelView.animate().rotation(random2).setDuration(4000L).setInterpolator(new DecelerateInterpolator(1.5f)).withEndAction(new SpinEndAction(dzpActivity, random2, 0)).start();
                        break;
                    }
                }
                break;
            default:
                // Bottom sheet for editing the wheel's segment labels.
                if (!dzpActivity.unusedFlag) {
                    final SheetDialog sheetDialog = new SheetDialog(dzpActivity);
                    // SOFT_INPUT_ADJUST_RESIZE lets the sheet's window resize when the keyboard
                    // opens, keeping the field and buttons on screen.
                    sheetDialog.getWindow().setSoftInputMode(16);
                    LinearLayout linearLayout = new LinearLayout(dzpActivity);
                    linearLayout.setOrientation(1);
                    // The container is made focusable and asks for focus itself.
                    linearLayout.setFocusable(true);
                    linearLayout.setFocusableInTouchMode(true);
                    linearLayout.requestFocus();
                    GradientDrawable sheetBackground = new GradientDrawable();
                    sheetBackground.setColor(dzpActivity.surfaceColor);
                    // The eight radii are x/y pairs for top-left, top-right, bottom-right and
                    // bottom-left, so only the top corners are rounded by 24 dp and the bottom
                    // edge stays square.
                    sheetBackground.setCornerRadii(new float[]{dzpActivity.dpToPx(24.0f), dzpActivity.dpToPx(24.0f), dzpActivity.dpToPx(24.0f), dzpActivity.dpToPx(24.0f), 0.0f, 0.0f, 0.0f, 0.0f});
                    linearLayout.setBackground(sheetBackground);
                    linearLayout.setPadding(dzpActivity.dpToPxInt(24.0f), dzpActivity.dpToPxInt(16.0f), dzpActivity.dpToPxInt(24.0f), dzpActivity.dpToPxInt(24.0f));
                    View view2 = new View(dzpActivity);
                    // Drag handle: a 36 by 5 dp bar, centred horizontally, with a 20 dp gap below
                    // it.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dzpActivity.dpToPxInt(36.0f), dzpActivity.dpToPxInt(5.0f));
                    layoutParams.gravity = 1;
                    layoutParams.bottomMargin = dzpActivity.dpToPxInt(20.0f);
                    GradientDrawable handleBackground = MathUtils.applyLayoutWithBackground(view2, layoutParams);
                    // The handle colour is onSurfaceVariantColor combined with a fixed bit mask,
                    // and the 2.5 dp radius (half the height) makes it a pill.
                    handleBackground.setColor(dzpActivity.onSurfaceVariantColor & 1090519039);
                    handleBackground.setCornerRadius(dzpActivity.dpToPx(2.5f));
                    view2.setBackground(handleBackground);
                    linearLayout.addView(view2);
                    TextView textView = new TextView(dzpActivity);
                    ViewUtils.setTextSizeWithUnit("", 458377033, textView, 2, 20.0f);
                    textView.setTextColor(dzpActivity.onSurfaceColor);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    textView.setGravity(17);
                    linearLayout.addView(textView, new LinearLayout.LayoutParams(-1, -2));
                    TextView textView2 = new TextView(dzpActivity);
                    ViewUtils.setTextSizeWithUnit("", 1891974688, textView2, 2, 13.0f);
                    textView2.setTextColor(dzpActivity.onSurfaceVariantColor);
                    textView2.setGravity(17);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams2.topMargin = dzpActivity.dpToPxInt(6.0f);
                    textView2.setLayoutParams(layoutParams2);
                    linearLayout.addView(textView2);
                    TextInputLayout textInputLayout = new TextInputLayout(dzpActivity);
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams3.topMargin = dzpActivity.dpToPxInt(20.0f);
                    layoutParams3.bottomMargin = dzpActivity.dpToPxInt(24.0f);
                    textInputLayout.setLayoutParams(layoutParams3);
                    textInputLayout.setHint(AppUtils2.decodeText(1962761532, ""));
                    // Outline box mode, with all four corners rounded by 21 dp.
                    textInputLayout.setBoxBackgroundMode(2);
                    float dpToPx = dzpActivity.dpToPx(21.0f);
                    textInputLayout.setBoxCornerRadii(dpToPx, dpToPx, dpToPx, dpToPx);
                    TextInputEditText textInputEditText = new TextInputEditText(textInputLayout.getContext());
                    StringBuilder sb = new StringBuilder();
                    // Labels are joined with single spaces and trimmed, so [A, B] becomes "A B".
                    // The field is single-line, so the whole list is edited as one space-separated
                    // entry.
                    Iterator it = dzpActivity.segmentLabels.iterator();
                    while (it.hasNext()) {
                        sb.append((String) it.next());
                        sb.append(" ");
                    }
                    textInputEditText.setText(sb.toString().trim());
                    textInputEditText.setTextColor(dzpActivity.onSurfaceColor);
                    textInputEditText.setTextSize(2, 15.0f);
                    textInputEditText.setSingleLine(true);
                    textInputEditText.addTextChangedListener(new ErrorClearingWatcher(textInputLayout, 0));
                    textInputLayout.addView(textInputEditText, new LinearLayout.LayoutParams(-1, -2));
                    linearLayout.addView(textInputLayout);
                    LinearLayout linearLayout2 = new LinearLayout(dzpActivity);
                    linearLayout2.setOrientation(0);
                    // END gravity pushes the two buttons to the trailing side.
                    linearLayout2.setGravity(8388613);
                    linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    TextView textView3 = new TextView(dzpActivity);
                    textView3.setText(AppUtils2.decodeText(1513491045, ""));
                    textView3.setTextColor(dzpActivity.onSurfaceVariantColor);
                    textView3.setTextSize(2, 14.0f);
                    textView3.setTypeface(Typeface.DEFAULT_BOLD);
                    GradientDrawable cancelBackground = ViewUtils.createPaddedBackground(textView3, dzpActivity.dpToPxInt(24.0f), dzpActivity.dpToPxInt(12.0f), dzpActivity.dpToPxInt(24.0f), dzpActivity.dpToPxInt(12.0f));
                    // Keeps the RGB of the variant colour and replaces its alpha with 0x1a for a
                    // faint tint behind the cancel text.
                    cancelBackground.setColor((dzpActivity.onSurfaceVariantColor & 0xffffff) | 0x1a000000);
                    cancelBackground.setCornerRadius(dzpActivity.dpToPx(24.0f));
                    textView3.setBackground(cancelBackground);
                    // The cancel button gets the edit field and the sheet through ClickDispatcher2
                    // in mode 13.
                    textView3.setOnClickListener(new ClickDispatcher2(dzpActivity, textInputEditText, sheetDialog, 13));
                    linearLayout2.addView(textView3);
                    TextView textView4 = new TextView(dzpActivity);
                    textView4.setText(AppUtils2.decodeText(1513254651, ""));
                    textView4.setTextColor(dzpActivity.surfaceColor);
                    textView4.setTextSize(2, 14.0f);
                    textView4.setTypeface(Typeface.DEFAULT_BOLD);
                    GradientDrawable confirmBackground = ViewUtils.createPaddedBackground(textView4, dzpActivity.dpToPxInt(24.0f), dzpActivity.dpToPxInt(12.0f), dzpActivity.dpToPxInt(24.0f), dzpActivity.dpToPxInt(12.0f));
                    confirmBackground.setColor(dzpActivity.primaryColor);
                    confirmBackground.setCornerRadius(dzpActivity.dpToPx(24.0f));
                    textView4.setBackground(confirmBackground);
                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
                    // A 12 dp left margin separates the confirm button from the cancel button.
                    layoutParams4.leftMargin = dzpActivity.dpToPxInt(12.0f);
                    textView4.setLayoutParams(layoutParams4);
                    // The confirm button gets the edit field, its input layout and the sheet
                    // through ClickDispatcher in mode 2.
                    textView4.setOnClickListener(new ClickDispatcher(dzpActivity, textInputEditText, textInputLayout, sheetDialog, 2));
                    linearLayout2.addView(textView4);
                    linearLayout.addView(linearLayout2);
                    sheetDialog.setContentView(linearLayout);
                    // The sheet is shown only after the whole layout has been set as its content.
                    sheetDialog.setOnShowListener(new BottomSheetShowListener(0, sheetDialog));
                    sheetDialog.show();
                    break;
                }
                break;
        }
    }
}
