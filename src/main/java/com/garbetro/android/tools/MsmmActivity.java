package com.garbetro.android.tools;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.core.Api35InsetsController;
import app.core.AppBarColorAnimator;
import app.core.ClickActionListener2;
import app.core.EdgeToEdgeHelper;
import app.core.FavoritesStore;
import app.core.ImmersiveStatusBarHelper;
import app.core.SwitchingTextWatcher;
import app.core.UiHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

/** 摩斯密码: turns text into Morse code and Morse code back into text. */
public class MsmmActivity extends AppCompatActivity {

    public static final int PLACEHOLDER = 0;
    public static final String[] LETTERS = {
            ".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..", ".---", "-.-", ".-..", "--",
            "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--", "-..-", "-.--", "--.."};
    public static final String[] DIGITS = {
            "-----", ".----", "..---", "...--", "....-", ".....", "-....", "--...", "---..", "----."};
    public static final String PUNCTUATION = ".,?'!/()&:;=+-_\"$@";
    public static final String[] PUNCTUATION_CODES = {
            ".-.-.-", "--..--", "..--..", ".----.", "-.-.--", "-..-.", "-.--.", "-.--.-", ".-...", "---...",
            "-.-.-.", "-...-", ".-.-.", "-....-", "..--.-", ".-..-.", "...-..-", ".--.-."};

    public TextInputLayout inputLayout;
    public TextInputEditText inputEditText;
    public TextView resultView;
    public MaterialCardView resultCard;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        Window window = getWindow();
        WindowInsetsHelper keyboardController = new WindowInsetsHelper(window.getDecorView());
        ViewHelpers insetsController;
        if (Build.VERSION.SDK_INT >= 35) {
            insetsController = new Api35InsetsController(window, keyboardController);
        } else if (Build.VERSION.SDK_INT >= 30) {
            insetsController = new WindowInsetsControllerImpl(window, keyboardController);
        } else if (Build.VERSION.SDK_INT >= 26) {
            insetsController = new ImmersiveStatusBarHelper(window, keyboardController);
        } else {
            insetsController = new WindowFlagsController(window, keyboardController);
        }
        boolean lightBars = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        insetsController.setLightStatusBars(lightBars);
        insetsController.setLightNavigationBars(lightBars);
        setContentView(R.layout.activity_base64);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout appbar = findViewById(R.id.appbar);
        inputLayout = findViewById(R.id.textInputLayout);
        inputEditText = findViewById(R.id.textInputEditText);
        resultView = findViewById(R.id.textView);
        resultCard = findViewById(R.id.card);
        UiHelper.styleTextField(inputLayout, inputEditText);
        toolbar.setNavigationOnClickListener(new ClickActionListener2(this, 0));

        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, tv, true);
        int highColor = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
        appbar.addOnOffsetChangedListener(new AppBarColorAnimator(new boolean[]{false}, new android.animation.ValueAnimator[]{null}, tv.data, highColor, 17));

        inputEditText.addTextChangedListener(new SwitchingTextWatcher(12, this));
        findViewById(R.id.button1).setOnClickListener(new ClickActionListener2(this, 1));
        findViewById(R.id.button2).setOnClickListener(new ClickActionListener2(this, 2));
        findViewById(R.id.copy).setOnClickListener(new ClickActionListener2(this, 3));
    }

    /** encode: text to Morse code; else Morse code to text. An empty field shows the field's error. */
    public final void runConversion(boolean encode) {
        String input = inputEditText.getText() == null ? "" : inputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            inputLayout.setError(getString(R.string.ir_input_empty));
            inputLayout.setErrorEnabled(true);
            return;
        }
        resultView.setText(encode ? encode(input) : decode(input));
        resultCard.setVisibility(View.VISIBLE);
    }

    /** Letters are split by a space and words by " / "; a character without a code is kept as "?". */
    public static String encode(String text) {
        StringBuilder out = new StringBuilder();
        for (String word : text.toUpperCase(Locale.ROOT).trim().split("\\s+")) {
            if (out.length() > 0) out.append(" / ");
            for (int i = 0; i < word.length(); i++) {
                if (i > 0) out.append(' ');
                out.append(codeOf(word.charAt(i)));
            }
        }
        return out.toString();
    }

    public static String decode(String morse) {
        Map<String, Character> table = new HashMap<>();
        for (char c = 'A'; c <= 'Z'; c++) table.put(LETTERS[c - 'A'], c);
        for (char c = '0'; c <= '9'; c++) table.put(DIGITS[c - '0'], c);
        for (int i = 0; i < PUNCTUATION.length(); i++) table.put(PUNCTUATION_CODES[i], PUNCTUATION.charAt(i));
        StringBuilder out = new StringBuilder();
        for (String word : morse.trim().split("\\s*/\\s*")) {
            if (out.length() > 0) out.append(' ');
            for (String code : word.trim().split("\\s+")) {
                Character c = table.get(code);
                out.append(c == null ? '?' : c);
            }
        }
        return out.toString();
    }

    private static String codeOf(char c) {
        if (c >= 'A' && c <= 'Z') return LETTERS[c - 'A'];
        if (c >= '0' && c <= '9') return DIGITS[c - '0'];
        int p = PUNCTUATION.indexOf(c);
        return p >= 0 ? PUNCTUATION_CODES[p] : "?";
    }
}
