/*
 * Builds the start-side strip of a TextInputLayout, which is a checkable icon button followed by a
 * prefix text view, laid out horizontally and configured once from the styled attribute array held
 * in a CmsResult. The constructor reads the tint, drawable, size, scale type and prefix text, then
 * adds both children. Later changes go through setStartIconDrawable and setStartIconVisible. Those
 * methods call updatePrefixPadding and updateVisibility, which keep the container, the prefix and
 * the owning layout in step. The prefix padding follows the edit text's compound padding and is
 * refreshed on every measure pass.
 */
package app.core;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.garbetro.android.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public final class StartIconContainer extends LinearLayout {
	public final TextInputLayout inputLayout;
	public final CheckableImageButton startIconView;
	public final AppCompatTextView prefixTextView;
	
	public ColorStateList iconTintList;
	public PorterDuff.Mode iconTintMode;
	public ImageView.ScaleType scaleType;
	public View.OnLongClickListener longClickListener;
	
	/**
	 * Last applied icon size in pixels. It starts at 0, so any positive size read from the
	 * attributes is applied on first read.
	 */
	public int iconSize;
	/**
	 * When true, the prefix stays hidden even if prefixText is set; only updateVisibility reads
	 * it.
	 */
	public boolean textHidden;
	/**
	 * Null whenever the attribute text is empty, and updateVisibility tests exactly that to decide
	 * whether the prefix shows.
	 */
	public CharSequence prefixText;
	
	public StartIconContainer(TextInputLayout layout, CmsResult result) {
		super(layout.getContext());
		inputLayout = layout;
		
		// The strip starts hidden; the updateVisibility call at the end of setup settles the final
		// state from the icon and the prefix.
		setVisibility(View.GONE);
		setOrientation(LinearLayout.HORIZONTAL);
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
			FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));
		
		startIconView = (CheckableImageButton) LayoutInflater.from(getContext()).inflate(
			R.layout.design_text_input_start_icon, this, false);
		
		prefixTextView = new AppCompatTextView(getContext());
		
		if(ArrayUtils.isLargeFontScale(getContext())) ((ViewGroup.MarginLayoutParams) startIconView.getLayoutParams()).setMarginEnd(0);
		
		View.OnLongClickListener listener = this.longClickListener;
		startIconView.setOnClickListener(null);
		UiCompat.updateClickable(startIconView, listener);
		this.longClickListener = null;
		startIconView.setOnLongClickListener(null);
		UiCompat.updateClickable(startIconView, null);
		
		TypedArray array = (TypedArray) result.typedArray;
		// Tint list and mode are read before the drawable because setStartIconDrawable applies
		// them straight away.
		if(array.hasValue(70)) iconTintList = ArrayUtils.getColorStateList(getContext(), result, 70);
		if(array.hasValue(71)) iconTintMode = AppUtils.parseTintMode(array.getInt(71, -1), null);
		if(array.hasValue(67)) {
			// Setting a non-null drawable here also makes the icon visible through
			// setStartIconVisible.
			setStartIconDrawable(result.getDrawable(67));
			if(array.hasValue(66)) setStartIconContentDescription(array.getText(66));
			startIconView.setCheckable(array.getBoolean(65, true));
		}
		
		// Defaults to the minimum touch target size. A negative dimension is rejected with an
		// exception instead of being clamped.
		int dimensionPixelSize = array.getDimensionPixelSize(68, getResources().getDimensionPixelSize(
			R.dimen.mtrl_min_touch_target_size));
		if(dimensionPixelSize < 0) throw new IllegalArgumentException("startIconSize cannot be less than 0");
		// Because iconSize starts at 0, a size of 0 leaves the button's minimum width and height
		// untouched.
		if(dimensionPixelSize != iconSize) {
			iconSize = dimensionPixelSize;
			startIconView.setMinimumWidth(dimensionPixelSize);
			startIconView.setMinimumHeight(dimensionPixelSize);
		}
		if(array.hasValue(69)) startIconView.setScaleType(scaleType = UiCompat.toScaleType(array.getInt(69, -1)));
		
		prefixTextView.setVisibility(View.GONE);
		prefixTextView.setId(R.id.textinput_prefix_text);
		prefixTextView.setLayoutParams(new LayoutParams(-2, -2));
		prefixTextView.setAccessibilityLiveRegion(1);
		prefixTextView.setTextAppearance(array.getResourceId(61, 0));
		if(array.hasValue(62)) prefixTextView.setTextColor(result.getColorStateList(62));
		
		CharSequence text = array.getText(60);
		// Empty or missing text becomes null so that the prefix stays hidden; for example, an
		// empty string gives prefixText null, and updateVisibility then sets the prefix to GONE.
		prefixText = !TextUtils.isEmpty(text) ? text : null;
		prefixTextView.setText(text);
		updateVisibility();
		
		addView(startIconView);
		addView(prefixTextView);
		startIconView.setOnFocusableChangedListener(new IndexedListener(6, this));
	}
	
	public final void setStartIconVisible(boolean visible) {
		View view = startIconView;
		// Acts only on a real change of state. Before a focused icon is hidden, focus moves to the
		// edit text so it is not left on a view that disappears.
		if((view.getVisibility() == View.VISIBLE) != visible) {
			if(!visible && view.hasFocus()) {
				View editText = inputLayout.getEditText();
				if(editText != null) editText.requestFocus();
			}
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
			updatePrefixPadding();
			updateVisibility();
		}
	}
	
	/**
	 * Horizontal space the strip takes before the text is the container's start padding plus the
	 * prefix's start padding, plus the icon's measured width and end margin when the icon is
	 * visible; for example, 0 + 0 + 48 + 8 gives 56 px.
	 */
	public final int getOffsetWidth() {
		int value = 0;
		View view = startIconView;
		if(view.getVisibility() == View.VISIBLE) {
			int width = view.getMeasuredWidth();
			value = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).getMarginEnd() + width;
		}
		return getPaddingStart() + prefixTextView.getPaddingStart() + value;
	}
	
	public final void updatePrefixPadding() {
		EditText editText = inputLayout.O00o;
		if(editText == null) return;
		// With a visible icon the prefix needs no start padding. Without one it copies the edit
		// text's start padding, and top and bottom copy its compound padding so the prefix sits at
		// the same vertical offsets as the typed text.
		int paddingStart = startIconView.getVisibility() == View.VISIBLE ? 0 : editText.getPaddingStart();
		int paddingMiddle = editText.getCompoundPaddingTop();
		int paddingEnd = getContext().getResources().getDimensionPixelSize(
			R.dimen.material_input_text_to_prefix_suffix_padding);
		int paddingBottom = editText.getCompoundPaddingBottom();
		prefixTextView.setPaddingRelative(paddingStart, paddingMiddle, paddingEnd, paddingBottom);
	}
	
	public final void updateVisibility() {
		// The container shows when either the icon or the prefix shows. The prefix needs non-null
		// text with textHidden false, and the owning layout is notified afterwards.
		boolean visible = prefixText != null && !textHidden;
		int visibility = startIconView.getVisibility() == View.VISIBLE || visible ? View.VISIBLE : View.GONE;
		setVisibility(visibility);
		prefixTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
		inputLayout.ooO0();
	}
	
	public final void setStartIconContentDescription(CharSequence charSequence) {
		CheckableImageButton button = startIconView;
		if(button.getContentDescription() != charSequence) {
			button.setContentDescription(charSequence);
			UiCompat.applyContentDescription(button, longClickListener, charSequence);
		}
	}
	
	/**
	 * A non-null drawable is tinted with the stored tint list and mode and then shown. Null hides
	 * the icon and clears its click listener, long-click listener and content description.
	 */
	public final void setStartIconDrawable(Drawable drawable) {
		CheckableImageButton button = startIconView;
		button.setImageDrawable(drawable);
		if(drawable != null) {
			ColorStateList list = iconTintList;
			PorterDuff.Mode mode = iconTintMode;
			TextInputLayout layout = inputLayout;
			UiCompat.applyIconTint(layout, button, list, mode);
			setStartIconVisible(true);
			UiCompat.refreshIconTint(layout, button, iconTintList);
		} else {
			setStartIconVisible(false);
			View.OnLongClickListener listener = this.longClickListener;
			button.setOnClickListener(null);
			UiCompat.updateClickable(button, listener);
			this.longClickListener = null;
			button.setOnLongClickListener(null);
			UiCompat.updateClickable(button, null);
			setStartIconContentDescription(null);
		}
	}
	
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Padding is recomputed after every measure so that it follows any change in the edit
		// text's compound padding.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		updatePrefixPadding();
	}
}
