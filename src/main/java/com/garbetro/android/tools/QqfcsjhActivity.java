/*
 * A query screen whose onCreate mostly matches QqQueryActivity, plus static helpers that turn a
 * JSON reply into display text. onCreate clears the bar colors, sets the bar appearance by night
 * mode and API level, and inflates activity_qqfcsjh. It attaches ActivityClickListener6 instances
 * with codes 0, 1 and 2 to the FAB, copy button and toolbar. buildResultText checks a status
 * value, takes a data object, and has appendSection add one titled block for each non-empty array
 * among nine fixed keys.
 */
package com.garbetro.android.tools;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.core.ActivityClickListener6;
import app.core.AppBarColorAnimator;
import app.core.AppUtils2;
import app.core.EdgeToEdgeHelper;
import app.core.ImmersiveStatusBarHelper;
import app.core.StringHelper;
import app.core.SwitchingTextWatcher;
import app.core.UiHelper;
import app.core.VariantDispatcher;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.FavoritesStore;
import app.core.Api35InsetsController;

import org.json.JSONArray;
import org.json.JSONObject;

public class QqfcsjhActivity extends AppCompatActivity
{
    public Toolbar toolbar;

    public TextInputLayout inputLayout;

    public TextInputEditText inputEditText;

    public MaterialCardView card;

    public TextView textView;

    public MaterialButton copyButton;

    public ExtendedFloatingActionButton queryFab;

    public View contentView;

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        final WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        final int uiMode = getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        final boolean isLightMode = uiMode != android.content.res.Configuration.UI_MODE_NIGHT_YES;

        // Newest API first: 35 and up, 30 and up, 26 and up, then the rest. The branches differ
        // only in which ViewHelpers implementation they construct.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM)
        {
            final ViewHelpers controller = new Api35InsetsController(getWindow(), insetsHelper);
            controller.setLightStatusBars(isLightMode);
            controller.setLightNavigationBars(isLightMode);
        }
        else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R)
        {
            final ViewHelpers controller = new WindowInsetsControllerImpl(getWindow(), insetsHelper);
            controller.setLightStatusBars(isLightMode);
            controller.setLightNavigationBars(isLightMode);
        }
        else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            final ViewHelpers controller = new ImmersiveStatusBarHelper(getWindow(), insetsHelper);
            controller.setLightStatusBars(isLightMode);
            controller.setLightNavigationBars(isLightMode);
        }
        else
        {
            final ViewHelpers controller = new WindowFlagsController(getWindow(), insetsHelper);
            controller.setLightStatusBars(isLightMode);
            controller.setLightNavigationBars(isLightMode);
        }

        setContentView(R.layout.activity_qqfcsjh);
        final View rootScroll = findViewById(R.id.scroll_view);
        // The helper codes here are 11, 15 and 20, where QqQueryActivity uses 10, 14 and 19.
        final VariantDispatcher insetsListener = new VariantDispatcher(11);
        ViewCompatHelper.setInsetsListener(rootScroll, insetsListener);
        contentView = findViewById(android.R.id.content);
        toolbar = findViewById(R.id.toolbar);
        inputLayout = findViewById(R.id.textInputLayout);
        inputEditText = findViewById(R.id.textInputEditText);
        inputEditText.setSingleLine(true);
        inputEditText.setMaxLines(1);
        UiHelper.styleTextField(inputLayout, inputEditText);
        card = findViewById(R.id.card);
        textView = findViewById(R.id.textView);
        copyButton = findViewById(R.id.copy);
        queryFab = findViewById(R.id.fab_query);
        toolbar.setNavigationOnClickListener(new ActivityClickListener6(this, 2));
        // Unlike QqQueryActivity, no clear-text end icon is set on inputLayout.
        inputEditText.addTextChangedListener(new SwitchingTextWatcher(15, this));
        final AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        // The TypedValue is reused, so each color is read from tv.data before the next
        // resolveAttribute call overwrites it.
        final android.util.TypedValue tv = new android.util.TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, tv, true);
        final int colorSurfaceContainer = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
        final int colorSurface = tv.data;
        // One-element arrays give AppBarColorAnimator a mutable flag and animator slot that it
        // shares with this method.
        final boolean[] isColored = new boolean[] { false };
        final android.animation.ValueAnimator[] colorAnimator = new android.animation.ValueAnimator[] { null };
        appBarLayout.addOnOffsetChangedListener(new AppBarColorAnimator(isColored, colorAnimator, colorSurface, colorSurfaceContainer, 20));
        queryFab.setOnClickListener(new ActivityClickListener6(this, 0));
        copyButton.setOnClickListener(new ActivityClickListener6(this, 1));
    }

    public static final int ZERO_CODE = 0;

    /**
     * Always returns text rather than throwing. An error status, a missing data object and an
     * empty result each map to their own decoded message. A parse failure is caught and also
     * turned into text.
     */
    public static String buildResultText(QqfcsjhActivity holder, String json)
    {
        final StringBuilder sb = new StringBuilder();

        try
        {
            final JSONObject root = new JSONObject(json);
            // The status key is read twice. A missing or non-numeric value reads as 0 and passes
            // the check. Only a value other than 0 and 200, such as 500, returns early, with a
            // decoded prefix plus the message field or its decoded fallback.
            if (root.optInt(AppUtils2.decodeText(1511142394, "")) != 0 && root.optInt(AppUtils2.decodeText(1511142394, "")) != 200)
            {
                return AppUtils2.decodeText(2105681984, "") + root.optString(AppUtils2.decodeText(1658297872, ""), AppUtils2.decodeText(1787126566, ""));
            }

            // optJSONObject gives null when the key is absent or its value is not an object. That
            // leads to the decoded no-data text.
            final JSONObject data = root.optJSONObject(AppUtils2.decodeText(1511158205, ""));
            if (data == null)
            {
                return AppUtils2.decodeText(856662637, "");
            }

            // Sections are appended in this fixed order. Each pairs a decoded title with the array
            // at a decoded key, and a missing or empty array adds nothing.
            appendSection(sb, AppUtils2.decodeText(1839939760, ""), data.optJSONArray(AppUtils2.decodeText(1320467054, "")));
            appendSection(sb, AppUtils2.decodeText(1814495969, ""), data.optJSONArray(AppUtils2.decodeText(30326076, "")));
            appendSection(sb, AppUtils2.decodeText(2093966458, ""), data.optJSONArray(AppUtils2.decodeText(1066718913, "")));
            appendSection(sb, AppUtils2.decodeText(1840643886, ""), data.optJSONArray(AppUtils2.decodeText(1543981407, "")));
            appendSection(sb, AppUtils2.decodeText(1643486033, ""), data.optJSONArray(AppUtils2.decodeText(1487076306, "")));
            appendSection(sb, AppUtils2.decodeText(405824503, ""), data.optJSONArray(AppUtils2.decodeText(1745905969, "")));
            appendSection(sb, AppUtils2.decodeText(1821168809, ""), data.optJSONArray(AppUtils2.decodeText(1757132352, "")));
            appendSection(sb, AppUtils2.decodeText(1770572414, ""), data.optJSONArray(AppUtils2.decodeText(311494447, "")));
            appendSection(sb, AppUtils2.decodeText(2093902086, ""), data.optJSONArray(AppUtils2.decodeText(1847387573, "")));

            // The builder is empty only when no section had a non-empty array. A section whose
            // items are all blank still writes its title, so it does not count as empty.
            if (sb.length() == 0)
            {
                return AppUtils2.decodeText(2042125034, "");
            }

            // trim removes the trailing blank line that closes the last section.
            return sb.toString().trim();
        }
        catch (final Exception e)
        {
            // Any exception, such as malformed JSON, ends here. The text is built by
            // StringHelper.buildDecoded from a decoded code and the raw json.
            return StringHelper.buildDecoded("", 1651556950, new StringBuilder(), json);
        }
    }

    /**
     * Writes the title followed by a decoded separator, then one line per non-blank item, each
     * with a decoded prefix.
     */
    public static void appendSection(final StringBuilder sb, final String title, final JSONArray arr)
    {
        // A null or zero-length array writes nothing, not even the title.
        if (arr != null && arr.length() > 0)
        {
            sb.append("").append(title).append(AppUtils2.decodeText(1513704462, ""));
            for (int i = 0; i < arr.length(); i += 1)
            {
                // Each element is read as a string, with "" for a missing index. It is trimmed,
                // and blank results are skipped.
                final String item = arr.optString(i, "").trim();
                if (!item.isEmpty())
                {
                    // Every occurrence of one decoded substring is replaced by another before the
                    // item is written.
                    final String normalized = item.replace(AppUtils2.decodeText(1478034885, ""), AppUtils2.decodeText(421223552, ""));
                    sb.append(AppUtils2.decodeText(1513669193, "")).append(normalized).append("\n");
                }
            }
            // A blank line closes each written section, separating it from the next one.
            sb.append("\n");
        }
    }
}
