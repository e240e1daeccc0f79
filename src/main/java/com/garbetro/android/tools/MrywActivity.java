package com.garbetro.android.tools;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.garbetro.android.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AppUtils2;
import app.core.CallbackDispatcher;
import app.core.EdgeToEdgeHelper;
import app.core.FetchTask4;
import app.core.MultiTouchListener;
import app.core.ViewCompatHelper;

/** 每日一文: fetches the day's article from the tool's address and shows its title, author line and paragraphs. */
public class MrywActivity extends AppCompatActivity {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public String inputValue;
    public NestedScrollView scrollView;
    public LinearLayout scrollContent;
    public LinearLayout contentLayout;
    public TextView titleView;
    public TextView subtitleView;
    public int textColor;
    public int hintColor;
    public String shareText = "";
    public float progress;
    public boolean busy;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        boolean isDarkMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (!isDarkMode) {
            uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
        int colorSurface = tv.data;
        getTheme().resolveAttribute(R.attr.colorOnSurface, tv, true);
        textColor = tv.data;
        getTheme().resolveAttribute(R.attr.colorOnSurfaceVariant, tv, true);
        hintColor = tv.data;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(colorSurface);

        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        ViewCompatHelper.setOnApplyWindowInsetsListener(titleRow, new CallbackDispatcher(30, this));
        ImageView backButton = new ImageView(this);
        backButton.setImageResource(R.drawable.ir_back);
        backButton.setOnClickListener(v -> finish());
        titleRow.addView(backButton, new LinearLayout.LayoutParams(dpToPx(40.0f), dpToPx(40.0f)));
        View spacer = new View(this);
        titleRow.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1.0f));
        TextView shareButton = new TextView(this);
        shareButton.setText(R.string.ir_share);
        shareButton.setTextColor(textColor);
        shareButton.setPadding(dpToPx(12.0f), dpToPx(8.0f), dpToPx(12.0f), dpToPx(8.0f));
        shareButton.setOnClickListener(v -> share());
        titleRow.addView(shareButton);
        root.addView(titleRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        scrollView = new NestedScrollView(this);
        scrollContent = new LinearLayout(this);
        scrollContent.setOrientation(LinearLayout.VERTICAL);
        scrollContent.setPadding(dpToPx(20.0f), dpToPx(12.0f), dpToPx(20.0f), dpToPx(24.0f));
        titleView = new TextView(this);
        titleView.setTextColor(textColor);
        titleView.setTextSize(2, 22.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        scrollContent.addView(titleView);
        subtitleView = new TextView(this);
        subtitleView.setTextColor(hintColor);
        subtitleView.setTextSize(2, 13.0f);
        subtitleView.setPadding(0, dpToPx(8.0f), 0, dpToPx(16.0f));
        scrollContent.addView(subtitleView);
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollContent.addView(contentLayout);
        scrollView.addView(scrollContent);
        scrollView.setOnTouchListener(new MultiTouchListener(2, this));
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        setContentView(root);

        inputValue = getIntent().getStringExtra(AppUtils2.decodeText(496376008, ""));
        executor.execute(new FetchTask4(this, 0));
    }

    public final void share() {
        if (TextUtils.isEmpty(shareText)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(intent, null));
    }

    public final int dpToPx(float dp) {
        return (int) (dpToPxF(dp) + 0.5f);
    }

    public final float dpToPxF(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        executor.shutdownNow();
    }
}
