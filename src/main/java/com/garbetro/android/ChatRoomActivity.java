/*
 * Shows one chat room: it reads the room id, title and access level from the launching intent,
 * colors the app bar, input field and send button from resolved theme attributes, and lists
 * messages in a bottom-stacked RecyclerView. Loading and sending each build a JSON body keyed by
 * room id and pass it to ConnectionSettings.runAsync with a callback object. The isLoading and
 * isSending flags stop overlapping requests, and this code clears them only when building or
 * submitting the request throws. updateInputState applies the same lock rule that sendMessage
 * checks. onResume and onPause post and cancel a delayed refresh task on a main-thread handler.
 */
package com.garbetro.android;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.WeakHashMap;

import app.core.WindowInsetsHelper;
import app.core.AppUtils;
import app.core.EdgeToEdgeHelper;
import app.core.AppUtils2;
import app.core.TaskRunnable3;
import app.core.ViewRegistry;
import app.core.ClickAction;
import app.core.ChatRef;
import app.core.EventRouter;
import app.core.AppBarColorAnimator2;
import app.core.ViewUtils;
import app.core.EditorActionHandler;
import app.core.ConnectionSettings;
import app.core.ChatMessage;
import app.core.Preconditions2;
import app.core.Api35InsetsController;
import app.core.MultiCallback;
import app.core.TaskDispatcher2;
import app.core.MultiTypeAdapter3;
import app.core.AnimationHolder;
import app.core.ViewCompatHelper;
import app.core.FavoritesStore;
import app.core.ImmersiveStatusBarHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;

import org.json.JSONObject;

public class ChatRoomActivity extends AppCompatActivity {

    /**
     * Room id 0 is special throughout: only it can be locked, it gets its own title and subtitle
     * text, and the toolbar menu item is added only for ids above it.
     */
    public static final int DEFAULT_ROOM_ID = 0;
    /**
     * Resolved once in onCreate from theme attributes, each falling back to a parsed color or a
     * Color constant when the attribute does not resolve.
     */
    public int primaryColor;
    public int primaryContainerColor;
    public int onPrimaryContainerColor;
    public int surfaceColor;
    public int surfaceContainerHighColor;
    public int surfaceVariantColor;
    public int onSurfaceColor;
    public int onSurfaceVariantColor;

    /**
     * Replaced in onCreate by the intent extra, which also defaults to 0.
     */
    public int roomId = DEFAULT_ROOM_ID;
    public String roomTitle = AppUtils2.decodeText(1896832212, "");
    /**
     * Input is locked when roomId is 0, restricted is true and accessLevel is below 1; with
     * restricted starting false, the lock cannot apply until it is set true.
     */
    public int accessLevel = 0;
    public boolean restricted = false;
    /**
     * Sent with every load request alongside the room id; it starts at 0.
     */
    public int lastMessageId = 0;
    public long openedAtMillis = System.currentTimeMillis();

    /**
     * removeMessageById notifies the adapter with the list index it removed, so this list's order
     * is taken to be the adapter's item order.
     */
    public final ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
    /**
     * Removing a message by id also drops that id from this set, even when no message with that id
     * is in the list.
     */
    public final HashSet<Integer> hiddenMessageIds = new HashSet<Integer>();
    public MultiTypeAdapter3 adapter;

    public RecyclerView recyclerView;
    public AppBarLayout appBar;
    public EditText inputField;
    public TextView sendButton;
    public ValueAnimator animator;

    /**
     * Bound to the main looper, so the refresh task runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    
    /**
     * Posted 5000 ms after each resume and removed on pause.
     */
    public final TaskDispatcher2 refreshTask = new TaskDispatcher2(7, this);

    public boolean isResumed = false;
    public boolean loadFailed = false;
    public boolean isLoading = false;
    public boolean isSending = false;



    /**
     * Adds 0.5 before the int cast, so positive values round to the nearest pixel: at density
     * 2.625, 16 dp is 42.0 + 0.5, giving 42, and 10 dp is 26.25 + 0.5, giving 26.
     */
    public final int dpToPx(float f) {
        return (int) (f * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Unrounded, for corner radii that accept fractional pixels.
     */
    public final float dpToPxFloat(float f) {
        return f * getResources().getDisplayMetrics().density;
    }

    /**
     * Returns at once while a load is in flight. When z is true, a loading dialog is shown, and a
     * failure while building or submitting the request sets loadFailed, dismisses the dialog and
     * fades the list in. After a successful submit, isLoading stays true here; the callback
     * receives z along with this activity.
     */
    public final void loadMessages(final boolean z) {
        if (this.isLoading) {
            return;
        }
        this.isLoading = true;
        // The finishing and destroyed checks keep the dialog from being attached to a window that
        // is going away.
        if (z && !isFinishing() && !isDestroyed()) {
            AppUtils.showLoadingDialog(this);
        }
        try {
            JSONObject jSONObject = new JSONObject();
            // The same decoded key names the room id in the intent extra and in both request
            // bodies.
            jSONObject.put(AppUtils2.decodeText(216757007, ""), roomId);
            jSONObject.put(AppUtils2.decodeText(892738165, ""), lastMessageId);

            ConnectionSettings.runAsync(
                    this,
                    AppUtils2.decodeText(1045012315, ""),
                    jSONObject,
                    new MultiCallback(2, this, z));
        } catch (Exception unused) {
            // Clearing the flag on failure lets a later call retry, because the guard above would
            // otherwise block every later load.
            this.isLoading = false;
            if (z) {
                this.loadFailed = true;
                AppUtils.dismissLoadingDialog();
                // Without this call, the list would stay at the alpha of 0 set in onCreate.
                fadeInList();
            }
        }
    }

    public final void sendMessage() {
        if (this.isSending) {
            return;
        }
        // Same lock rule as updateInputState, and the toast uses the same text as the locked hint,
        // so a send that gets past the disabled button is still refused.
        if (roomId == DEFAULT_ROOM_ID && restricted && accessLevel < 1) {
            Toast.makeText(this, AppUtils2.decodeText(2066551988, ""), Toast.LENGTH_SHORT).show();
            return;
        }
        // Trimming makes whitespace-only input count as empty: "   " becomes "", and the toast
        // shows the same text as the normal hint.
        final String trim = this.inputField.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            Toast.makeText(this, AppUtils2.decodeText(1827106251, ""), Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before updateInputState so the button is disabled and dimmed to 0.55 while the
        // request is pending.
        this.isSending = true;
        updateInputState();
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(AppUtils2.decodeText(216757007, ""), roomId);
            jSONObject.put(AppUtils2.decodeText(1653320302, ""), trim);
            // The trimmed text goes to the callback as well as into the request body.
            ConnectionSettings.runAsync(
                    this,
                    AppUtils2.decodeText(1510560159, ""),
                    jSONObject,
                    new AnimationHolder(15,
                            this, trim));
        } catch (Exception unused) {
            // Re-enables the send button when the request could not be built or submitted.
            this.isSending = false;
            updateInputState();
        }
    }

    public final void fadeInList() {
        View view = this.recyclerView;
        // Animating only while below full alpha means a second call does not restart a finished
        // fade; the fade lasts 260 ms.
        if (view != null && view.getAlpha() < 1.0f) {
            this.recyclerView.animate().alpha(1.0f).setDuration(260).start();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.install(this);
        super.onCreate(savedInstanceState);

        // With the decor not fitting system windows and both bars transparent, content draws
        // behind the bars, and the insets listener set on the root view handles the spacing.
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(0);

        // Masks uiMode so that only the night bits are compared.
        boolean isNightMode = (getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;

        // Pick the insets controller for this API level; light bar icons outside night mode
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        ViewHelpers insetsController;
        if (sdkInt >= 35) {
            insetsController = new Api35InsetsController(window, insetsHelper);
        } else if (sdkInt >= 30) {
            insetsController = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdkInt >= 26) {
            insetsController = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            insetsController = new WindowFlagsController(window, insetsHelper);
        }
        boolean lightBars = !isNightMode;
        insetsController.setLightStatusBars(lightBars);
        insetsController.setLightNavigationBars(lightBars);

        setContentView(R.layout.activity_chat_room);

        // A missing extra yields 0, the special room.
        this.roomId = getIntent().getIntExtra(AppUtils2.decodeText(216757007, ""), DEFAULT_ROOM_ID);
        this.roomTitle = getIntent().getStringExtra(AppUtils2.decodeText(1521471839, ""));
        // For an empty or missing title, room 0 gets fixed text and any other room gets a prefix
        // followed by its id; for example, id 7 gives the prefix followed by "7".
        if (TextUtils.isEmpty(this.roomTitle)) {
            this.roomTitle = roomId == DEFAULT_ROOM_ID
                    ? AppUtils2.decodeText(1896832212, "")
                    : AppUtils2.decodeText(1513229336, "") + roomId;
        }
        // Defaults to 0, which is below the threshold of 1 in the lock rule.
        this.accessLevel = getIntent().getIntExtra(AppUtils2.decodeText(63785278, ""), 0);

        // The fallback is parsed before the attribute lookup, so it is parsed even when the
        // attribute resolves.
        int defaultPrimary = android.graphics.Color.parseColor(AppUtils2.decodeText(1275140075, ""));
        Integer primaryAttr = Preconditions2.resolveColorAttr(this, R.attr.colorPrimary);
        this.primaryColor = primaryAttr != null ? primaryAttr : defaultPrimary;

        int defaultPrimaryContainer = android.graphics.Color.parseColor(AppUtils2.decodeText(1243865152, ""));
        Integer primaryContainerAttr = Preconditions2.resolveColorAttr(this, R.attr.colorPrimaryContainer);
        this.primaryContainerColor = primaryContainerAttr != null ? primaryContainerAttr : defaultPrimaryContainer;

        Integer onPrimaryContainerAttr = Preconditions2.resolveColorAttr(this, R.attr.colorOnPrimaryContainer);
        // The on-color slots with no parsed fallback use white here and, below, white or gray.
        this.onPrimaryContainerColor = onPrimaryContainerAttr != null ? onPrimaryContainerAttr : Color.WHITE;

        int defaultSurface = android.graphics.Color.parseColor(AppUtils2.decodeText(1272164753, ""));
        Integer surfaceAttr = Preconditions2.resolveColorAttr(this, R.attr.colorSurface);
        this.surfaceColor = surfaceAttr != null ? surfaceAttr : defaultSurface;

        int defaultSurfaceContainerHigh = android.graphics.Color.parseColor(AppUtils2.decodeText(1237696034, ""));
        Integer surfaceContainerHighAttr = Preconditions2.resolveColorAttr(this, R.attr.colorSurfaceContainerHigh);
        this.surfaceContainerHighColor = surfaceContainerHighAttr != null ? surfaceContainerHighAttr
                : defaultSurfaceContainerHigh;

        int defaultSurfaceVariant = android.graphics.Color.parseColor(AppUtils2.decodeText(1239445341, ""));
        Integer surfaceVariantAttr = Preconditions2.resolveColorAttr(this, R.attr.colorSurfaceVariant);
        this.surfaceVariantColor = surfaceVariantAttr != null ? surfaceVariantAttr : defaultSurfaceVariant;

        Integer onSurfaceAttr = Preconditions2.resolveColorAttr(this, R.attr.colorOnSurface);
        this.onSurfaceColor = onSurfaceAttr != null ? onSurfaceAttr : Color.WHITE;

        Integer onSurfaceVariantAttr = Preconditions2.resolveColorAttr(this, R.attr.colorOnSurfaceVariant);
        this.onSurfaceVariantColor = onSurfaceVariantAttr != null ? onSurfaceVariantAttr : Color.GRAY;

        View root = findViewById(R.id.chat_root);
        this.appBar = findViewById(R.id.appbar);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        TextView tvSubtitle = findViewById(R.id.tv_subtitle);
        this.recyclerView = findViewById(R.id.recycler_view);
        LinearLayout inputBar = findViewById(R.id.input_bar);
        this.inputField = findViewById(R.id.et_input);
        this.sendButton = findViewById(R.id.btn_send);

        collapsingToolbarLayout.setTitle(this.roomTitle);
        tvSubtitle.setText(roomId == DEFAULT_ROOM_ID
                ? AppUtils2.decodeText(1873826864, "")
                : AppUtils2.decodeText(710597849, ""));

        // The send button uses the same listener class with 1 instead of 0.
        toolbar.setNavigationOnClickListener(new ClickAction(this, 0));

        if (roomId > DEFAULT_ROOM_ID) {
            // Item id 1001; ChatRef is then set as the toolbar's menu click listener.
            android.view.MenuItem menuItem = toolbar.getMenu().add(0, 1001, 0,
                    AppUtils2.decodeText(1513115313,
                            ""));
            android.graphics.drawable.Drawable drawable = getDrawable(R.drawable.ic_chat_more);
            if (drawable != null) {
                // mutate gives this drawable its own state, so the tint does not change other
                // users of the same resource.
                drawable = drawable.mutate();
                drawable.setTint(onSurfaceColor);
                menuItem.setIcon(drawable);
            }
            menuItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
            toolbar.setOnMenuItemClickListener(new ChatRef(this));
        }

        // A one-element array gives the offset listener a flag it can change across callbacks,
        // which a captured local boolean could not.
        final boolean[] wasExpanded = { false };
        this.appBar.addOnOffsetChangedListener(new AppBarColorAnimator2(this, wasExpanded, 0));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end fills the list from the bottom, so items sit just above the input
        // bar.
        layoutManager.setStackFromEnd(true);
        this.recyclerView.setLayoutManager(layoutManager);
        // The adapter gets its own ChatRef instance on this activity, like the one set as the menu
        // click listener.
        this.adapter = new MultiTypeAdapter3(this, new ChatRef(this));
        this.recyclerView.setAdapter(this.adapter);

        this.inputField.setHint(AppUtils2.decodeText(1827106251, ""));
        this.inputField.setHintTextColor(this.onSurfaceVariantColor);
        this.inputField.setTextColor(this.onSurfaceColor);
        // 16 dp horizontal and 10 dp vertical padding, with a 21 dp corner radius on a solid
        // surface-variant background.
        this.inputField.setPadding(dpToPx(16), dpToPx(10), dpToPx(16), dpToPx(10));
        android.graphics.drawable.GradientDrawable fieldBackground = new android.graphics.drawable.GradientDrawable();
        fieldBackground.setColor(this.surfaceVariantColor);
        fieldBackground.setCornerRadius(dpToPxFloat(21));
        this.inputField.setBackground(fieldBackground);
        this.inputField.setOnEditorActionListener(new EditorActionHandler(this, 0));

        this.sendButton.setTypeface(Typeface.DEFAULT);
        this.sendButton.setTextColor(this.onPrimaryContainerColor);
        // The helper receives the button with 18 dp and 10 dp padding values; the returned
        // background then gets its color and radius here.
        android.graphics.drawable.GradientDrawable sendBackground = ViewUtils.createBackground(
                this.sendButton,
                dpToPx(18),
                dpToPx(10),
                dpToPx(18),
                dpToPx(10));
        sendBackground.setColor(this.primaryContainerColor);
        sendBackground.setCornerRadius(dpToPxFloat(21));
        this.sendButton.setBackground(sendBackground);
        this.sendButton.setOnClickListener(new ClickAction(this, 1));

        // Built with the input bar and installed below as the root view's insets listener.
        EventRouter insetListener = new EventRouter(2,
                this, inputBar);

        WeakHashMap viewTags = ViewRegistry.viewMap;

        ViewCompatHelper.setInsetsListener(root, insetListener);

        // Runs after the views are found, because the method returns without doing anything while
        // either view is null.
        updateInputState();

        // The list starts invisible, and fadeInList later brings it back to full alpha; the posted
        // task runs from the view's message queue after onCreate returns.
        this.recyclerView.setAlpha(0f);
        this.recyclerView.post(new TaskRunnable3(6, this));
    }

    @Override
    public final void onDestroy() {
        // Dismissed here so the loading dialog is not left showing after this activity is
        // destroyed.
        AppUtils.dismissLoadingDialog();
        if (this.animator != null) {
            this.animator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.isResumed = false;
        // Removing the task on pause stops refreshes while the activity is not in the foreground.
        this.handler.removeCallbacks(this.refreshTask);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.isResumed = true;
        // Removing before posting keeps repeated resumes from queuing more than one copy.
        this.handler.removeCallbacks(this.refreshTask);
        this.handler.postDelayed(this.refreshTask, 5000);
    }

    /**
     * Collapses the app bar with animation, and does so only when there is at least one message
     * and the bar exists.
     */
    public static void expandAppBar(ChatRoomActivity activity) {
        if (!activity.messages.isEmpty() && activity.appBar != null) {
            activity.appBar.setExpanded(false, true);
        }
    }

    /**
     * Ids of 0 or below are ignored. Only the first matching message is removed, and the adapter
     * is told the removed index so later rows shift up.
     */
    public static void removeMessageById(ChatRoomActivity activity, int i) {
        if (i <= 0) {
            return;
        }
        activity.hiddenMessageIds.remove(i);
        ArrayList<ChatMessage> arrayList = activity.messages;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            if (arrayList.get(i2).id == i) {
                arrayList.remove(i2);
                activity.adapter.notifyItemRemoved(i2);
                return;
            }
        }
    }


    /**
     * Returns early until both views exist. When locked, the field is cleared, disabled and
     * unfocused, the send button is dimmed to 0.45, and the soft keyboard is hidden. When
     * unlocked, the button is enabled only while no send is pending.
     */
    public final void updateInputState() {
        if (this.inputField == null || this.sendButton == null) {
            return;
        }
        boolean locked = roomId == DEFAULT_ROOM_ID && restricted && accessLevel < 1;
        if (locked) {
            // Clearing only non-empty text avoids a needless text change.
            if (!TextUtils.isEmpty(this.inputField.getText())) {
                this.inputField.setText("");
            }
            this.inputField.setHint(AppUtils2.decodeText(2066551988, ""));
            this.inputField.setEnabled(false);
            this.inputField.setFocusable(false);
            this.inputField.setFocusableInTouchMode(false);
            this.inputField.clearFocus();
            this.sendButton.setEnabled(false);
            this.sendButton.setAlpha(0.45f);
            // Looks up the input method service by name and casts the result. The null check skips
            // hiding the keyboard when no manager is returned.
            InputMethodManager imm = (InputMethodManager) getSystemService(AppUtils2.decodeText(1660641505,
                    ""));
            if (imm != null) {
                imm.hideSoftInputFromWindow(this.inputField.getWindowToken(), 0);
            }
            return;
        }
        this.inputField.setHint(AppUtils2.decodeText(1827106251, ""));
        this.inputField.setEnabled(true);
        this.inputField.setFocusable(true);
        this.inputField.setFocusableInTouchMode(true);
        // Dimmed to 0.55 while a send is pending, otherwise fully opaque.
        this.sendButton.setEnabled(!this.isSending);
        this.sendButton.setAlpha(this.isSending ? 0.55f : 1.0f);
    }

}
