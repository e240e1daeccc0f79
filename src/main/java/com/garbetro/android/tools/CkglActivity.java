/*
 * Shows a month-by-month list of records whose amounts are kept as whole cents, and builds its
 * screen, icons and form dialogs in code rather than from layout files. onCreate resolves theme
 * colours and screen density first, because every dp() call and every dialog builder reads those
 * fields. The year, month, showAll, mode and query fields hold the current view. shiftMonth and
 * updateMonthLabel change that state, and loadRecords hands a TaskRunnable to a single background
 * thread. The edit and record bottom sheets hand their input fields, a shared Calendar and the
 * dialog to submit listeners, and onDestroy stops the animator, the pending main-thread callbacks,
 * the executor and the database helper.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.TaskRunnable;
import app.core.WindowInsetsHelper;
import app.core.ValidatedSubmitListener;
import app.core.AppUtils;
import app.core.EdgeToEdgeHelper;
import app.core.ModeDispatcher;
import app.core.DecodeUtil;
import app.core.TabSelectionListener;
import app.core.ScrollDispatcher;
import app.core.ViewRegistry;
import app.core.ClickDispatcher2;
import app.core.AppBarColorAnimator2;
import app.core.ViewUtils;
import app.core.MultiTypeAdapter;
import app.core.Preconditions2;
import app.core.AppDatabaseHelper;
import app.core.NetworkUtil;
import app.core.BottomSheetDialog;
import app.core.ViewHelpers;
import app.core.PickImageContract;
import app.core.PingStats;
import app.core.UiHelper;
import app.core.DateCallback;
import app.core.WindowFlagsController;
import app.core.ActivityListener;
import app.core.SessionInfo;
import app.core.ImmersiveStatusBarHelper;
import app.core.MathUtils;
import app.core.BottomSheetExpander;
import app.core.IndexedClickListener;
import app.core.WindowInsetsControllerImpl;
import androidx.activity.result.ActivityResultLauncher;
import app.core.Api35InsetsController;
import app.core.SubmitClickListener;
import com.google.android.material.shape.RelativeCornerSize;
import app.core.ViewCompatHelper;
import app.core.FavoritesStore;

/**
 * Most collaborators receive this activity and read its public fields directly, so renaming or
 * making those fields private affects code that takes the activity as an argument.
 */
public class CkglActivity extends AppCompatActivity {

    /**
     * Initial value of mode, and the mode passed to every TaskRunnable until something changes it.
     */
    public static final int defaultMode = 0;

    /**
     * View references are looked up in onCreate and are null until then.
     */
    public AppBarLayout appBar;
    public TextView subtitleView, monthView, todayButton, emptyView;
    public TabLayout tabLayout;
    public ImageView prevButton, nextButton;
    public RecyclerView recyclerView;
    public ExtendedFloatingActionButton fab;
    public MultiTypeAdapter adapter;
    /**
     * Created in onCreate and closed in onDestroy; it stays null if onCreate finishes early
     * because the network check fails, which is why onDestroy checks it for null.
     */
    public AppDatabaseHelper dbHelper;

    /**
     * A single worker thread, so loads submitted by loadRecords run one after another in
     * submission order. onDestroy shuts it down with shutdownNow.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Same object as mainHandler, so clearing either one in onDestroy clears callbacks posted
     * through both names.
     */
    public final Handler handler = mainHandler;
    /**
     * month is 1-based (1 to 12), unlike Calendar.MONTH. navBarHeight is in pixels and is 0 when
     * no system dimension is found.
     */
    public int year, month, navBarHeight;
    /**
     * When true the screen covers all time: getMonthRange spans 0 to Long.MAX_VALUE,
     * isCurrentMonth is false, and getCurrentTimeMillis returns the real current time.
     */
    public boolean showAll;
    public int mode;
    /**
     * Starts empty rather than null, because loadRecords calls query.trim() without a null check.
     */
    public String query;
    /**
     * Raw-typed lists with no element type, so the compiler does not check what callers add.
     */
    public final ArrayList records = new ArrayList<>(), items = new ArrayList<>();

    /**
     * All four use Locale.ROOT, so formatted output does not depend on the device language.
     * SimpleDateFormat is not thread-safe, so these should only be used from one thread at a time.
     */
    public final java.text.SimpleDateFormat dateFormat, monthFormat, dayFormat, timeFormat;

    public final SessionInfo sessionInfo;
    /**
     * Registered in the constructor because registerForActivityResult must be called before the
     * activity reaches the STARTED state.
     */
    public final ActivityResultLauncher imagePicker;

    /**
     * Filled in onCreate from theme attributes, each with a literal fallback. They are 0 before
     * that, so views styled earlier would be transparent.
     */
    public int surfaceColor, primaryColor, onPrimaryColor, primaryContainerColor, onPrimaryContainerColor;
    public int surfaceContainerLowColor, containerColor;
    public int onSurfaceColor, onSurfaceVariantColor;
    public ValueAnimator animator;
    /**
     * Display density used by dp() and createStrokePaint. Before onCreate sets it the value is 0,
     * so dp() returns 0 for any positive input.
     */
    public float density;

    /**
     * Runs before onCreate, so it may only set up fields that need no window or resources: the
     * formatters, default view state, session info and the result launcher.
     */
    public CkglActivity() {
        Locale locale = Locale.ROOT;
    	dateFormat = new java.text.SimpleDateFormat(DecodeUtil.decodeText(297587280, ""), locale);
    	monthFormat = new java.text.SimpleDateFormat(DecodeUtil.decodeText(1612663341, ""), locale);
    	dayFormat = new java.text.SimpleDateFormat(DecodeUtil.decodeText(742824983, ""), locale);
    	timeFormat = new java.text.SimpleDateFormat(DecodeUtil.decodeText(357199799, ""), locale);
        mode = defaultMode;
        query = "";
        showAll = false;
        sessionInfo = new SessionInfo();
        PickImageContract contract = new PickImageContract(2);
        imagePicker = registerForActivityResult(contract, new ActivityListener(this));
    }

    /**
     * Supplies the starting date for new records. When the current month (or all time) is shown it
     * returns now. Otherwise it keeps today's day of month and time of day but moves them into the
     * selected month. That day is clamped to the month's length: on the 31st, viewing February
     * 2023 gives February 28 at the current clock time.
     */
    public final long getCurrentTimeMillis() {
        if (isCurrentMonth() || showAll) return System.currentTimeMillis();
        Calendar now = Calendar.getInstance();
        Calendar rec = Calendar.getInstance();
        // Start from day 1 so switching to a shorter month does not roll over
        rec.set(Calendar.DAY_OF_MONTH, 1);
        rec.set(Calendar.YEAR, year);
        rec.set(Calendar.MONTH, month - 1);
        int maxDay = rec.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Clamping after the year and month are set lets getActualMaximum see the target month's
        // real length.
        rec.set(Calendar.DAY_OF_MONTH, Math.min(now.get(Calendar.DAY_OF_MONTH), maxDay));
        return rec.getTimeInMillis();
    }

    /**
     * Returns an empty string instead of failing when the field has no Editable.
     */
    public static String textOf(TextInputEditText e) {
        return e.getText() != null ? ViewUtils.textOf(e) : "";
    }

    // Parses a decimal amount into cents; returns -1 for invalid input.
    public static long parseAmount(String text) {
        // An empty or null string counts as zero, not as invalid. So a blank optional field gives
        // 0 while text such as "abc" or "-1" gives -1.
        if (TextUtils.isEmpty(text)) return 0;
        try {
            double d = Double.parseDouble(text);
            if (Double.isNaN(d) || Double.isInfinite(d) || d < 0) return -1;
            // Rounds to the nearest cent, so "12.345" gives Math.round(1234.5) = 1235 and "0.004"
            // gives 0. Large values clamp at Long.MAX_VALUE because Math.round saturates.
            return Math.round(d * 100);
        } catch (Exception e) { return -1; }
    }

    /**
     * Formats cents with as few decimals as needed: 1200 gives "12", 1250 gives "12.5", and -1200
     * gives "-12". Any other value, such as 1234, goes to the decoded format string with the sign,
     * the integer part and the cent remainder. The sign is taken off first so the division and
     * remainder work on a non-negative number.
     */
    public static String formatAmount(long cents) {
        boolean neg = cents < 0;
        long abs = Math.abs(cents);
        long intPart = abs / 100, frac = abs % 100;
        if (frac == 0) return (neg ? "-" : "") + intPart;
        // A remainder that is a multiple of ten shows as one decimal digit: a remainder of 50
        // becomes ".5".
        if (frac % 10 == 0) return (neg ? "-" : "") + intPart + "." + (frac / 10);
        return String.format(Locale.ROOT, DecodeUtil.decodeText(816625993, ""), neg ? "-" : "", intPart, frac);
    }

    /**
     * Like formatAmount, but it always uses the format string, so whole and tenth values are not
     * shortened.
     */
    public static String formatCents(long cents) {
        boolean neg = cents < 0;
        long abs = Math.abs(cents);
        long intPart = abs / 100, frac = abs % 100;
        return String.format(Locale.ROOT, DecodeUtil.decodeText(816625993, ""), neg ? "-" : "", intPart, frac);
    }

    /**
     * Uses the abbreviated format only from 100,000,000 cents up, passing cents divided by one
     * million: 123,456,789 cents passes 123.456789. Smaller values go through formatAmount. Both
     * branches use the absolute value, so the sign is dropped.
     */
    public static String formatAmountShort(long cents) {
        long abs = Math.abs(cents);
        return abs >= 100000000 ? String.format(Locale.ROOT, DecodeUtil.decodeText(1478752989, ""), abs / 1e6) : formatAmount(abs);
    }

    /**
     * Chooses one of three decoded strings by sign. Positive values get one prefix before
     * formatAmount. Negative values get another prefix and are negated first, so formatAmount sees
     * a positive number. Zero returns the third string alone.
     */
    public static String formatSignedAmount(long cents) {
        return cents > 0 ? DecodeUtil.decodeText(1513921485, "") + formatAmount(cents) : cents < 0 ? DecodeUtil.decodeText(1513920527, "") + formatAmount(-cents) : DecodeUtil.decodeText(1513916988, "");
    }

    /**
     * Static counterpart to getMonthLabel that takes the activity as a parameter. When all time is
     * not shown it appends only the month number, with no year.
     */
    public static String monthLabel(CkglActivity a) {
        return a.showAll ? DecodeUtil.decodeText(1513302597, "") : ViewUtils.appendToString(new StringBuilder(), a.month, "");
    }

    /**
     * Builds the add or edit form. A null PingStats means add mode: the fields start empty, the
     * date field is shown and the rounds field defaults to "5". A non-null PingStats fills the
     * fields from its values and leaves out the date field. Every field, the dialog and the record
     * go to SubmitClickListener, which receives a null date field when editing.
     */
    public final void showEditDialog(PingStats p) {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        TextInputEditText etUrl = createInputField(form, DecodeUtil.decodeText(79941487, ""), p != null ? p.remoteAddress : "", 1);
        TextInputEditText etTitle = createInputField(form, DecodeUtil.decodeText(595095950, ""), p != null ? p.sessionName : "", 1);
        TextInputEditText etSiteDesc = createInputField(form, DecodeUtil.decodeText(56891415, ""), p != null ? p.protocolVersion : "", 1);
        TextInputEditText etBackLabel = createInputField(form, DecodeUtil.decodeText(2110873766, ""), p != null ? p.clientId : "", 1);
        LinearLayout timeRow = new LinearLayout(this);
        timeRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout startCol = new LinearLayout(this);
        startCol.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 splits the row evenly between the two number columns, and the 10
        // dp spacer sits between them.
        LinearLayout.LayoutParams colParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        startCol.setLayoutParams(colParams);
        // These values are shown with formatAmount, which treats them as cents. A value of 0 or
        // less leaves the field empty rather than showing "0".
        TextInputEditText etStart = createInputField(startCol, DecodeUtil.decodeText(945496002, ""), (p != null && p.lastRttNanos > 0) ? formatAmount(p.lastRttNanos) : "", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        View divider = new View(this);
        LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(dp(10), 1);
        divider.setLayoutParams(divParams);
        LinearLayout endCol = new LinearLayout(this);
        endCol.setOrientation(LinearLayout.VERTICAL);
        endCol.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextInputEditText etEnd = createInputField(endCol, DecodeUtil.decodeText(1167245457, ""), (p != null && p.lastPongNanos > 0) ? formatAmount(p.lastPongNanos) : "", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        timeRow.addView(startCol);
        timeRow.addView(divider);
        timeRow.addView(endCol);
        form.addView(timeRow);
        // Created only in add mode and pre-filled with "0". When editing, the variable stays null
        // and the submit listener must allow for that.
        TextInputEditText etDate = p == null ? createInputField(form, DecodeUtil.decodeText(1388049568, ""), "0", InputType.TYPE_CLASS_NUMBER) : null;
        TextInputEditText etRounds = createInputField(form, DecodeUtil.decodeText(157635537, ""), p != null ? String.valueOf(p.retryCount) : "5", InputType.TYPE_CLASS_NUMBER);
        TextInputEditText etCategory = createInputField(form, DecodeUtil.decodeText(976947223, ""), p != null ? p.label : "", 1);
        MaterialButton btnSubmit = new MaterialButton(this);
        btnSubmit.setText(p == null ? DecodeUtil.decodeText(2139999070, "") : DecodeUtil.decodeText(2140283249, ""));
        btnSubmit.setCornerRadius(dp(24));
        btnSubmit.setBackgroundTintList(ColorStateList.valueOf(primaryColor));
        btnSubmit.setTextColor(onPrimaryColor);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        btnParams.topMargin = dp(8);
        form.addView(btnSubmit, btnParams);
        // The dialog is created before its listener is attached, so the listener can hold a
        // reference to the dialog and close it.
        BottomSheetDialog dialog = createBottomSheet(form, p == null ? DecodeUtil.decodeText(1974145023, "") : DecodeUtil.decodeText(1640882914, ""));
        btnSubmit.setOnClickListener(new SubmitClickListener(this, etUrl, etStart, etEnd, etTitle, etSiteDesc, etBackLabel, etDate, etRounds, etCategory, dialog, p));
        dialog.show();
    }

    /**
     * Moves the selected month by delta and reloads. Coming out of all-time view, it first resets
     * to the real current month, so one step from all time lands next to today's month. Wrapping
     * handles one step: month 1 minus 1 becomes 12 of the previous year, and month 12 plus 1
     * becomes 1 of the next year.
     */
    public final void shiftMonth(int delta) {
        if (showAll) {
            Calendar now = Calendar.getInstance();
            year = now.get(Calendar.YEAR);
            month = now.get(Calendar.MONTH) + 1;
            showAll = false;
        }
        month += delta;
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        // The label is refreshed before the reload starts, so it changes at once while the records
        // load in the background.
        updateMonthLabel();
        loadRecords();
    }

    public final String getMonthLabel() {
        // Passes the year and the 1-based month to the decoded format string, or returns a fixed
        // decoded label in all-time view.
        return showAll ? DecodeUtil.decodeText(2098367330, "") : String.format(Locale.ROOT, DecodeUtil.decodeText(120262625, ""), year, month);
    }

    /**
     * Returns a half-open range: start is midnight on the 1st of the month in the device time
     * zone, and the end is midnight on the 1st of the next month. December rolls to January of the
     * next year through Calendar.add. In all-time view it returns 0 to Long.MAX_VALUE.
     */
    public final long[] getMonthRange() {
        if (showAll) return new long[]{0, Long.MAX_VALUE};
        Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1, 1, 0, 0, 0);
        // Calendar.set does not clear milliseconds, so without this line the start would carry the
        // milliseconds of the current clock time.
        cal.set(Calendar.MILLISECOND, 0);
        long start = cal.getTimeInMillis();
        cal.add(Calendar.MONTH, 1);
        return new long[]{start, cal.getTimeInMillis()};
    }

    /**
     * False whenever all time is shown, even though that view includes today.
     */
    public final boolean isCurrentMonth() {
        Calendar now = Calendar.getInstance();
        return !showAll && year == now.get(Calendar.YEAR) && month == now.get(Calendar.MONTH) + 1;
    }

    /**
     * Returns the theme value only if the attribute resolves and its data is non-zero. So a colour
     * that resolves to 0 (fully transparent black) also falls back.
     */
    public final int resolveThemeColor(int attr, int fallback) {
        TypedValue tv = new TypedValue();
        return getTheme().resolveAttribute(attr, tv, true) && tv.data != 0 ? tv.data : fallback;
    }

    /**
     * The stroke width is given in dp and scaled by density. Round caps and joins give the line
     * icons drawn in this class soft ends.
     */
    public final Paint createStrokePaint(float strokeDp, int color) {
        Paint paint = ViewUtils.createPaint(Paint.ANTI_ALIAS_FLAG, color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeDp * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    /**
     * Draws a 24 dp chevron. When backward is true, the point is at x = 9 dp and the arms at 14.5
     * dp, so it faces left. Otherwise it is mirrored to face right.
     */
    public final BitmapDrawable createBackIcon(int color, boolean backward) {
        int size = dp(24);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = createStrokePaint(2, color);
        Path icon = new Path();
        if (backward) {
            icon.moveTo(dp(14.5f), dp(6.5f));
            icon.lineTo(dp(9f), dp(12f));
            icon.lineTo(dp(14.5f), dp(17.5f));
        } else {
            icon.moveTo(dp(9.5f), dp(6.5f));
            icon.lineTo(dp(15f), dp(12f));
            icon.lineTo(dp(9.5f), dp(17.5f));
        }
        canvas.drawPath(icon, paint);
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Flat card with no elevation, no stroke and a transparent ripple, holding a title line and a
     * smaller subtitle line below it. The caller's listener handles the click.
     */
    public final MaterialCardView createActionCard(String title, String subtitle, View.OnClickListener listener) {
        MaterialCardView card = new MaterialCardView(this);
        LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardLp.bottomMargin = dp(8);
        card.setLayoutParams(cardLp);
        card.setRadius(dp(16));
        card.setCardElevation(0);
        card.setStrokeWidth(0);
        card.setCardBackgroundColor(containerColor);
        card.setRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(16), dp(14), dp(16), dp(14));
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(15);
        titleView.setTextColor(onSurfaceColor);
        content.addView(titleView);
        TextView subtitleText = new TextView(this);
        subtitleText.setText(subtitle);
        subtitleText.setTextSize(12);
        subtitleText.setTextColor(onSurfaceVariantColor);
        subtitleText.setPadding(0, dp(3), 0, 0);
        content.addView(subtitleText);
        card.addView(content);
        card.setOnClickListener(listener);
        return card;
    }

    /**
     * Converts dp to pixels, rounding halves up: at density 2.75, dp(10) is (int)(27.5 + 0.5) =
     * 28.
     */
    public final int dp(float value) {
        return (int) (value * density + 0.5f);
    }

    /**
     * Builds the form for an action on an existing record. Action 1, action 2 and any other value
     * each pick their own title, amount hint and note hint. Only the last case fills the amount
     * field with record.sequenceNumber. The same Calendar goes to the date row's ClickDispatcher2
     * and to ValidatedSubmitListener, so both work on one date object.
     */
    public static void showRecordDialog(CkglActivity activity, PingStats record, int action) {
        String title;
        String amountHint;
        String categoryHint;
        if (action == 1) {
            title = DecodeUtil.decodeText(2143406028, "") + record.remoteAddress;
            amountHint = ViewUtils.appendToString(new StringBuilder().append(DecodeUtil.decodeText(540995255, "")), record.sequenceNumber, "");
            categoryHint = DecodeUtil.decodeText(811449305, "");
        } else if (action == 2) {
            title = DecodeUtil.decodeText(1947048423, "") + record.remoteAddress;
            amountHint = ViewUtils.appendToString(new StringBuilder().append(DecodeUtil.decodeText(1762456997, "")), record.sequenceNumber, "");
            categoryHint = DecodeUtil.decodeText(1100311226, "");
        } else {
            title = DecodeUtil.decodeText(648970324, "") + record.remoteAddress;
            amountHint = ViewUtils.appendToString(new StringBuilder().append(DecodeUtil.decodeText(797037568, "")), record.sequenceNumber, "");
            categoryHint = DecodeUtil.decodeText(1035568431, "");
        }
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        Calendar mCalendar = Calendar.getInstance();
        // The date starts at getCurrentTimeMillis, so when an older month is shown the default
        // date falls inside that month rather than today.
        mCalendar.setTimeInMillis(activity.getCurrentTimeMillis());
        MaterialCardView dateRow = new MaterialCardView(activity);
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLp.bottomMargin = activity.dp(12);
        dateRow.setLayoutParams(rowLp);
        dateRow.setRadius(activity.dp(16));
        dateRow.setCardElevation(0);
        dateRow.setStrokeWidth(0);
        dateRow.setCardBackgroundColor(activity.containerColor);
        dateRow.setRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
        LinearLayout dateRowInner = new LinearLayout(activity);
        dateRowInner.setOrientation(LinearLayout.HORIZONTAL);
        dateRowInner.setGravity(Gravity.CENTER_VERTICAL);
        dateRowInner.setPadding(activity.dp(16), activity.dp(12), activity.dp(16), activity.dp(12));
        TextView dateLabel = new TextView(activity);
        dateLabel.setText(DecodeUtil.decodeText(463647175, ""));
        dateLabel.setTextSize(14);
        dateLabel.setTextColor(activity.onSurfaceVariantColor);
        dateRowInner.addView(dateLabel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView dateVal = new TextView(activity);
        dateVal.setText(activity.dayFormat.format(mCalendar.getTime()) + DecodeUtil.decodeText(1513928585, ""));
        dateVal.setTextSize(14.5f);
        dateVal.setTextColor(activity.primaryColor);
        dateRowInner.addView(dateVal);
        dateRow.addView(dateRowInner);
        dateRow.setOnClickListener(new ClickDispatcher2(activity, mCalendar, dateVal, 12));
        form.addView(dateRow);
        final TextInputEditText etAmount = activity.createInputField(form, amountHint, action == 3 ? String.valueOf(record.sequenceNumber) : "", InputType.TYPE_CLASS_NUMBER);
        // The second field depends on the action. Action 1 shows lastRttNanos as its value. Action
        // 2 adds lastRttNanos to the hint, when positive, and shows lastPongNanos as its value.
        // Any other action gets no field, so the submit listener receives null.
        final TextInputEditText etDiscount = action == 1 ? activity.createInputField(form, DecodeUtil.decodeText(869950600, ""), record.lastRttNanos > 0 ? formatAmount(record.lastRttNanos) : "", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL) : (action == 2 ? activity.createInputField(form, DecodeUtil.decodeText(1102350412, "") + (record.lastRttNanos > 0 ? DecodeUtil.decodeText(1370262553, "") + formatAmount(record.lastRttNanos) : ""), record.lastPongNanos > 0 ? formatAmount(record.lastPongNanos) : "", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL) : null);
        final TextInputEditText etNote = activity.createInputField(form, categoryHint, "", 1);
        final TextInputEditText etPerson = activity.createInputField(form, DecodeUtil.decodeText(1302436685, ""), "", 1);
        MaterialButton btnSubmit = new MaterialButton(activity);
        btnSubmit.setText(DecodeUtil.decodeText(1659616861, ""));
        btnSubmit.setCornerRadius(activity.dp(24));
        btnSubmit.setBackgroundTintList(ColorStateList.valueOf(activity.primaryColor));
        btnSubmit.setTextColor(activity.onPrimaryColor);
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.dp(48));
        btnLp.topMargin = activity.dp(8);
        form.addView(btnSubmit, btnLp);
        // The bottom sheet is built before the listener so the listener can close it after a valid
        // submit.
        BottomSheetDialog dialog = activity.createBottomSheet(form, title);
        btnSubmit.setOnClickListener(new ValidatedSubmitListener(activity, etAmount, action, etDiscount, etNote, etPerson, mCalendar, dialog, record));
        dialog.show();
    }

    /**
     * Wraps the given content in a scrollable sheet with a drag handle and a centred title. The
     * bottom padding adds navBarHeight so the last control stays above the navigation bar in the
     * edge-to-edge window.
     */
    public final BottomSheetDialog createBottomSheet(LinearLayout content, String title) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        NestedScrollView scrollView = new NestedScrollView(this);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayout wrapper = new LinearLayout(this);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.setPadding(dp(20), dp(12), dp(20), dp(20) + navBarHeight);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(surfaceContainerLowColor);
        float cornerPx = dp(21);
        // GradientDrawable reads corner radii as four x/y pairs starting at the top left and going
        // clockwise. So only the top two corners are rounded and the bottom edge stays square
        // against the screen.
        bg.setCornerRadii(new float[]{cornerPx, cornerPx, cornerPx, cornerPx, 0, 0, 0, 0});
        wrapper.setBackground(bg);
        View dragHandle = new View(this);
        LinearLayout.LayoutParams handleLp = new LinearLayout.LayoutParams(dp(36), dp(4));
        handleLp.gravity = Gravity.CENTER_HORIZONTAL;
        handleLp.bottomMargin = dp(12);
        // MathUtils returns the drawable, which is then given its corner radius and colour here.
        // The 0.35 alpha applies to the whole handle view.
        GradientDrawable handleBg = MathUtils.createHandleDrawable(dragHandle, handleLp);
        handleBg.setCornerRadius(dp(2));
        handleBg.setColor(onSurfaceVariantColor);
        dragHandle.setAlpha(0.35f);
        dragHandle.setBackground(handleBg);
        wrapper.addView(dragHandle);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(19.5f);
        titleView.setTypeface(Typeface.DEFAULT);
        titleView.setTextColor(onSurfaceColor);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 0, 0, dp(16));
        wrapper.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wrapper.addView(content);
        scrollView.addView(wrapper);
        dialog.setContentView(scrollView);
        // The show listener is set on every dialog built here, including both form dialogs.
        dialog.setOnShowListener(new BottomSheetExpander(2));
        return dialog;
    }

    /**
     * The button to return to today is hidden only while the real current month is shown. It stays
     * visible in all-time view, because isCurrentMonth is false there.
     */
    public final void updateMonthLabel() {
        monthView.setText(getMonthLabel() + DecodeUtil.decodeText(1513928585, ""));
        todayButton.setVisibility(isCurrentMonth() ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds the task from the current range, mode and trimmed query on the calling thread. The
     * task therefore sees the state at call time even if the user navigates again before it runs.
     */
    public final void loadRecords() {
        TaskRunnable task = new TaskRunnable(this, getMonthRange(), mode, query.trim(), 0);
        executor.execute(task);
    }

    /**
     * Adds an outlined field to the parent and returns the inner edit text, which is what callers
     * read on submit. An inputType of 1 is InputType.TYPE_CLASS_TEXT.
     */
    public final TextInputEditText createInputField(LinearLayout parent, String hint, String value, int inputType) {
        TextInputLayout til = new TextInputLayout(this, null, R.attr.textInputOutlinedStyle);
        til.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
        float r = dp(18);
        til.setBoxCornerRadii(r, r, r, r);
        til.setHint(hint);
        til.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = dp(10);
        til.setLayoutParams(lp);
        // Using the layout's context lets the edit text pick up the outlined style's theme.
        TextInputEditText et = new TextInputEditText(til.getContext());
        et.setSingleLine(true);
        et.setInputType(inputType);
        et.setTextSize(14.5f);
        et.setTextColor(onSurfaceColor);
        // An empty or null value leaves the field blank. Otherwise the cursor is placed after the
        // pre-filled text.
        if (!TextUtils.isEmpty(value)) {
            et.setText(value);
            et.setSelection(value.length());
        }
        til.addView(et);
        // Any exception from the extra styling is ignored, so the field is still added with
        // default styling.
        try { UiHelper.styleTextField(til, et); } catch (Exception ignored) {}
        parent.addView(til);
        return et;
    }

    /**
     * Writes the bytes to the public Downloads area. It returns false when the content resolver
     * gives no Uri or no stream, and throws IOException when a write fails. On Android 10 and
     * later it inserts a MediaStore row instead of writing a file path.
     */
    public final boolean saveToDownloads(byte[] data, String filename, String mimeType) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(DecodeUtil.decodeText(954151888, ""), filename);
            values.put(DecodeUtil.decodeText(778844786, ""), mimeType);
            values.put(DecodeUtil.decodeText(607690671, ""), MathUtils.appendAndBuild(new StringBuilder(), Environment.DIRECTORY_DOWNLOADS, "", 1473618973));
            // This column is set to 1 before the data is written and back to 0 after the stream
            // closes. The update that resets it runs only when the write succeeds.
            values.put(DecodeUtil.decodeText(1786899861, ""), 1);
            ContentResolver resolver = getContentResolver();
            Uri uri = resolver.insert(ModeDispatcher.getDownloadsContentUri(), values);
            if (uri == null) return false;
            try (OutputStream os = resolver.openOutputStream(uri)) {
                if (os == null) return false;
                os.write(data);
                os.flush();
            }
            values.clear();
            values.put(DecodeUtil.decodeText(1786899861, ""), 0);
            resolver.update(uri, values, null, null);
            return true;
        }
        // Before Android 10 the file goes into a subfolder of the public Downloads directory, and
        // an existing file with the same name is overwritten.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), DecodeUtil.decodeText(1850862414, ""));
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, filename);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);
            fos.flush();
        }
        // The scan makes the new file visible to other apps through the media index. It is passed
        // no callback.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, new String[]{mimeType}, null);
        return true;
    }

    /**
     * Builds the initial selection in the decoded time zone. clear() zeroes every field first, so
     * the value is exactly midnight on that date. month is 0-based, as Calendar.set expects. The
     * callback runs only when the user confirms.
     */
    public final void showDatePicker(String title, int year, int month, int day, DateCallback callback) {
        Calendar calendar = Calendar.getInstance(
            TimeZone.getTimeZone(DecodeUtil.decodeText(1514002323, ""))
        );
        calendar.clear();
        calendar.set(year, month, day);
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        builder.setTitleText(title);
        builder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR);
        builder.setSelection(calendar.getTimeInMillis());
        MaterialDatePicker<Long> picker = builder.build();
        picker.addOnPositiveButtonClickListener(callback);
        picker.show(getSupportFragmentManager(), DecodeUtil.decodeText(1507558685, ""));
    }

    @Override
	public final void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so the edge-to-edge setup is in place before the window
		// content is created.
		EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        // Finishes at once when NetworkUtil reports offline. The return skips all view and
        // database setup, which leaves dbHelper and the views null.
        if (NetworkUtil.isOffline()) { finish(); return; }
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        boolean isNightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        Window window = getWindow();
        View root = getWindow().getDecorView();
        WindowInsetsHelper helper = new WindowInsetsHelper(root);
        ViewHelpers controller;
        // Chooses one system-bar controller by API level: 35 and up, 30 and up, 26 and up, and
        // older. Each receives the window and the same insets helper. Both calls pass true in
        // light mode and false in night mode.
        if (Build.VERSION.SDK_INT >= 35) controller = new Api35InsetsController(window, helper);
        else if (Build.VERSION.SDK_INT >= 30) controller = new WindowInsetsControllerImpl(window, helper);
        else if (Build.VERSION.SDK_INT >= 26) controller = new ImmersiveStatusBarHelper(window, helper);
        else controller = new WindowFlagsController(window, helper);
        controller.setEdgeToEdge(!isNightMode);
        controller.onStateChanged(!isNightMode);
        Calendar cal = Calendar.getInstance();
        // Set before setContentView and before the first updateMonthLabel and loadRecords calls at
        // the end of onCreate, so the first load covers the real current month.
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH) + 1;
        setContentView(R.layout.activity_ckgl);
        dbHelper = new AppDatabaseHelper(this, DecodeUtil.decodeText(1537645362, ""), null, 2);
        // Must come before any dp() or createStrokePaint call below. Otherwise every size would
        // come out as 0.
        density = getResources().getDisplayMetrics().density;
        int resId = getResources().getIdentifier(DecodeUtil.decodeText(1934902217, ""), DecodeUtil.decodeText(1603146022, ""), DecodeUtil.decodeText(378841208, ""));
        // A lookup result of 0 means the system dimension was not found, and the sheet padding
        // then gets no extra space.
        navBarHeight = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        surfaceColor = resolveThemeColor(R.attr.colorSurface, -15461095);
        // These two fall back to surfaceColor, so they depend on it being resolved first.
        surfaceContainerLowColor = resolveThemeColor(R.attr.colorSurfaceContainerLow, surfaceColor);
        containerColor = resolveThemeColor(R.attr.colorSurfaceContainerHigh, surfaceColor);
        Integer c = Preconditions2.resolveColorAttr(this, R.attr.colorPrimary); primaryColor = (c != null) ? c : -7686920;
        c = Preconditions2.resolveColorAttr(this, R.attr.colorOnPrimary); onPrimaryColor = (c != null) ? c : Color.WHITE;
        c = Preconditions2.resolveColorAttr(this, R.attr.colorPrimaryContainer); primaryContainerColor = (c != null) ? c : -13944235;
        c = Preconditions2.resolveColorAttr(this, R.attr.colorOnPrimaryContainer); onPrimaryContainerColor = (c != null) ? c : Color.WHITE;
        c = Preconditions2.resolveColorAttr(this, R.attr.colorOnSurface); onSurfaceColor = (c != null) ? c : Color.WHITE;
        c = Preconditions2.resolveColorAttr(this, R.attr.colorOnSurfaceVariant); onSurfaceVariantColor = (c != null) ? c : Color.LTGRAY;
        appBar = findViewById(R.id.appbar);
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        MaterialToolbar topAppBar = findViewById(R.id.toolbar);
        subtitleView = findViewById(R.id.tv_subtitle);
        tabLayout = findViewById(R.id.tab_mode);
        prevButton = findViewById(R.id.btn_month_prev);
        nextButton = findViewById(R.id.btn_month_next);
        monthView = findViewById(R.id.tv_month_current);
        todayButton = findViewById(R.id.btn_month_today);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.tv_empty);
        fab = findViewById(R.id.fab_add);
        ImageView btnSearch = findViewById(R.id.btn_search);
        ImageView btnBackup = findViewById(R.id.btn_backup);
        collapsingToolbar.setExpandedTitleTypeface(android.graphics.Typeface.DEFAULT);
        collapsingToolbar.setCollapsedTitleTypeface(android.graphics.Typeface.DEFAULT);
        topAppBar.setNavigationOnClickListener(new IndexedClickListener(this, 1));
        int iconSize = dp(24);
        Bitmap bmp = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = createStrokePaint(2, onSurfaceColor);
        Path path = new Path();
        // Search icon: a circle with a short diagonal line from its lower right.
        path.addCircle(dp(10.5f), dp(10.5f), dp(5.5f), Path.Direction.CW);
        path.moveTo(dp(15), dp(15));
        path.lineTo(dp(20), dp(20));
        canvas.drawPath(path, paint);
        btnSearch.setImageDrawable(new BitmapDrawable(getResources(), bmp));
        btnSearch.setOnClickListener(new IndexedClickListener(this, 2));
        int bSize = dp(24);
        Bitmap bBmp = Bitmap.createBitmap(bSize, bSize, Bitmap.Config.ARGB_8888);
        Canvas bCanvas = new Canvas(bBmp);
        Paint bPaint = createStrokePaint(2, onSurfaceColor);
        Path bPath = new Path();
        // Backup icon: an up arrow on the left and a down arrow on the right, each a vertical
        // stroke with a two-segment head.
        bPath.moveTo(dp(8), dp(17));
        bPath.lineTo(dp(8), dp(6));
        bPath.moveTo(dp(4.5f), dp(9.5f));
        bPath.lineTo(dp(8), dp(6));
        bPath.lineTo(dp(11.5f), dp(9.5f));
        bPath.moveTo(dp(16), dp(7));
        bPath.lineTo(dp(16), dp(18));
        bPath.moveTo(dp(12.5f), dp(14.5f));
        bPath.lineTo(dp(16), dp(18));
        bPath.lineTo(dp(19.5f), dp(14.5f));
        bCanvas.drawPath(bPath, bPaint);
        btnBackup.setImageDrawable(new BitmapDrawable(getResources(), bBmp));
        btnBackup.setOnClickListener(new IndexedClickListener(this, 3));
        prevButton.setImageDrawable(createBackIcon(onSurfaceColor, true));
        nextButton.setImageDrawable(createBackIcon(onSurfaceColor, false));
        GradientDrawable monthBg = new GradientDrawable();
        monthBg.setCornerRadius(dp(16));
        monthBg.setColor(containerColor);
        monthView.setBackground(monthBg);
        GradientDrawable todayBg = new GradientDrawable();
        todayBg.setCornerRadius(dp(14));
        // Keeps the RGB of the primary colour and replaces its alpha with 0x22 (34 of 255, about
        // 13 percent), giving a faint tint behind the primary-coloured text.
        todayBg.setColor((primaryColor & 0xFFFFFF) | 0x22000000);
        todayButton.setBackground(todayBg);
        todayButton.setTextColor(primaryColor);
        // Each button gets the same listener class with its own index: 0 is the FAB, 1 navigation,
        // 2 search, 3 backup, and 4 to 7 the month controls.
        prevButton.setOnClickListener(new IndexedClickListener(this, 4));
        nextButton.setOnClickListener(new IndexedClickListener(this, 5));
        monthView.setOnClickListener(new IndexedClickListener(this, 6));
        todayButton.setOnClickListener(new IndexedClickListener(this, 7));
        // A one-element array gives the offset listener a flag it can change, which a plain local
        // boolean could not do from another object.
        final boolean[] entered = new boolean[]{false};
        appBar.addOnOffsetChangedListener(new AppBarColorAnimator2(this, entered, 1));
        tabLayout.addTab(tabLayout.newTab().setText(DecodeUtil.decodeText(1985762501, "")));
        tabLayout.addTab(tabLayout.newTab().setText(DecodeUtil.decodeText(1640431448, "")));
        tabLayout.addTab(tabLayout.newTab().setText(DecodeUtil.decodeText(2092857577, "")));
        // Three tabs are added before the listener is attached, so adding them does not send
        // selection events to it.
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, 2));
        ActivityListener insetsCallback = new ActivityListener(this);
        WeakHashMap map = ViewRegistry.viewMap;
        ViewCompatHelper.setWindowInsetsListener(recyclerView, insetsCallback);
        int fabIconSize = dp(24);
        Bitmap fabBmp = Bitmap.createBitmap(fabIconSize, fabIconSize, Bitmap.Config.ARGB_8888);
        Canvas fabCanvas = new Canvas(fabBmp);
        Paint fabPaint = createStrokePaint(2.2f, onPrimaryColor);
        fabCanvas.drawLine(dp(12), dp(5), dp(12), dp(19), fabPaint);
        fabCanvas.drawLine(dp(5), dp(12), dp(19), dp(12), fabPaint);
        fab.setIcon(new BitmapDrawable(getResources(), fabBmp));
        fab.setBackgroundColor(primaryColor);
        fab.setTextColor(onPrimaryColor);
        fab.setIconTint(ColorStateList.valueOf(onPrimaryColor));
        fab.setSoundEffectsEnabled(false);
        fab.setHapticFeedbackEnabled(false);
        MaterialButton fabBtn = fab;
        com.google.android.material.shape.ShapeAppearanceModel.Builder sam = fabBtn.getShapeAppearanceModel().toBuilder();
        // A relative corner size of 0.5 sets each corner radius to half the button's height, so
        // the FAB is always fully rounded at any width.
        sam.setAllCornerSizes(new RelativeCornerSize(0.5f));
        fabBtn.setShapeAppearanceModel(sam.build());
        fab.setOnClickListener(new IndexedClickListener(this, 0));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the activity, so it can read the shared lists and colour fields.
        adapter = new MultiTypeAdapter(4, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollDispatcher(1, this));
        updateMonthLabel();
        loadRecords();
	}

    /**
     * Teardown order matters little here, but shutdownNow interrupts a running load and drops
     * queued ones. removeCallbacksAndMessages(null) clears everything pending on the main handler,
     * so no result posted back runs after destroy.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The check avoids cancelling an animator that was never created or has already finished.
        if (animator != null && animator.isRunning()) animator.cancel();
        AppUtils.dismissLoadingDialog();
        handler.removeCallbacksAndMessages(null);
        executor.shutdownNow();
        // Null when onCreate returned early because it was offline, hence the check.
        if (dbHelper != null) dbHelper.close();
    }
}
