/*
 * Builds a password-based encrypt and decrypt screen around a picked image, with a mode toggle,
 * password and text inputs, and a result card. onCreate sets up edge-to-edge bars, finds the views
 * and hands this activity to listener objects for the toolbar, select button, preview card, mode
 * toggle and action button, so those objects can reach its public fields such as sourceUri,
 * encryptMode and resultBitmap. crypt is the static cipher step: it derives a 16-byte key from a
 * digest of the password and runs the whole input through a single doFinal. onDestroy recycles the
 * result bitmap and shuts the executor down.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import app.core.MultiCallback;
import app.core.AppBarColorListener;
import app.core.EdgeToEdgeHelper;
import app.core.Api35InsetsController;
import app.core.AnimatorUtils;
import app.core.CheckedChangeDispatcher;
import app.core.FavoritesStore;
import androidx.activity.result.ActivityResultLauncher;
import app.core.ImmersiveStatusBarHelper;
import app.core.PickImageContract;
import app.core.StringDecoder;
import app.core.TplywzClickListener;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.ViewHelpers;

public class TplywzActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = TplywzActivity.DEFAULT_FLAG;

    /**
     * Set to 0 in the static block.
     */
    public static final int DEFAULT_FLAG;

    /**
     * Null until an image is picked.
     */
    public Uri sourceUri = null;
    public AppBarLayout appBar;
    /**
     * The screen starts in encrypt mode.
     */
    public boolean encryptMode = true;
    public MaterialButtonToggleGroup modeToggle;
    public MaterialCardView previewCard;
    public TextView emptyHint;
    public ImageView previewImage;
    public TextInputLayout passwordLayout;
    public TextInputEditText passwordEdit;
    public TextInputLayout inputLayout;
    public TextInputEditText inputEdit;
    public MaterialCardView resultCard;
    public TextView resultText;
    public MaterialButton selectButton;
    public MaterialButton actionButton;
    /**
     * One worker thread, so tasks run in submission order; onDestroy calls shutdown, which lets
     * queued or running tasks finish instead of interrupting them.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Owned by this activity: onDestroy recycles it if it is still live, so nothing may use it
     * after that.
     */
    public Bitmap resultBitmap = null;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * mode is a Cipher mode constant such as Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE and goes
     * straight to init. The key depends only on the password, so the same password yields the same
     * key in both directions. Algorithm names come from decoded strings, and a missing algorithm
     * or padding surfaces as the declared checked exceptions.
     */
    public static byte[] crypt(byte[] data, String password, int mode) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // 取密码摘要的前 16 字节作为密钥
        MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(2132266885, ""));
        byte[] keyBytes = md.digest(password.getBytes(StandardCharsets.UTF_8));
        // Whatever the digest's length, copyOf leaves exactly 16 bytes, which is a 128-bit key.
        keyBytes = Arrays.copyOf(keyBytes, 16);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(1513906872, ""));

        Cipher cipher = Cipher.getInstance(StringDecoder.decode(101841637, ""));
        cipher.init(mode, keySpec);

        // doFinal processes the whole array in one call, so the full input and output are held in
        // memory at the same time.
        return cipher.doFinal(data);
    }

    /**
     * Registered during construction, before the activity starts, as the Activity Result API
     * requires; MultiCallback variant 11 receives the pick result.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new PickImageContract(0), new MultiCallback(11, this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.initialize(this);
        super.onCreate(savedInstanceState);
        // 允许内容延伸到系统栏下方
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        // 设置透明的状态栏和导航栏
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        // 按系统版本选择窗口 inset 控制实现
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        int sdkInt = Build.VERSION.SDK_INT;
        ViewHelpers controller;
        if (sdkInt >= 35) {
            controller = new Api35InsetsController(window, insetsHelper);
        } else if (sdkInt >= 30) {
            controller = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdkInt >= 26) {
            controller = new WindowFlagsController(window, insetsHelper);
        } else {
            controller = new ImmersiveStatusBarHelper(window, insetsHelper);
        }

        // 根据主题决定是否使用亮色模式
        boolean isLightTheme = !((getResources().getConfiguration().uiMode & 0x30) == 32);
        controller.setLightStatusBars(isLightTheme);
        controller.onStateChanged(isLightTheme);

        setContentView(R.layout.activity_tplywz);

        // 初始化视图
        appBar = findViewById(R.id.appbar);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        modeToggle = findViewById(R.id.toggle_mode);
        previewCard = findViewById(R.id.card_preview);
        emptyHint = findViewById(R.id.tv_empty_hint);
        previewImage = findViewById(R.id.iv_preview);
        passwordLayout = findViewById(R.id.til_password);
        passwordEdit = findViewById(R.id.et_password);
        inputLayout = findViewById(R.id.til_input);
        inputEdit = findViewById(R.id.et_input);
        resultCard = findViewById(R.id.card_result);
        resultText = findViewById(R.id.tv_result);
        selectButton = findViewById(R.id.btn_select);
        actionButton = findViewById(R.id.btn_action);

        AnimatorUtils.applyInputStyle(inputLayout, inputEdit);
        AnimatorUtils.applyInputStyle(passwordLayout, passwordEdit);

        // 获取 Material 主题颜色
        TypedValue typedValue = new TypedValue();
        // Unlike surfaceColor, containerColor has no fallback here; both are handed to the app bar
        // offset listener.
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, typedValue, true);
        int containerColor = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        int surfaceColor = typedValue.data;

        // One-element arrays give the offset listener state it can change across callbacks: a
        // visibility flag that starts false and an animator slot that starts null.
        final boolean[] toolbarVisible = {false};
        final ValueAnimator[] toolbarColorAnimator = {null};
        final int finalSurfaceColor = surfaceColor;
        final int finalContainerColor = containerColor;
        appBar.addOnOffsetChangedListener(new AppBarColorListener(
                this, toolbarVisible, toolbarColorAnimator, finalSurfaceColor, finalContainerColor, 10));

        // 事件监听
        toolbar.setNavigationOnClickListener(new TplywzClickListener(this, 0));
        // The same listener class gets a distinct int per view: 0 for navigation, 1 for select, 2
        // for the preview card, 3 for the action button.
        selectButton.setOnClickListener(new TplywzClickListener(this, 1));
        previewCard.setOnClickListener(new TplywzClickListener(this, 2));
        modeToggle.addOnButtonCheckedListener(new CheckedChangeDispatcher(3, this));
        actionButton.setOnClickListener(new TplywzClickListener(this, 3));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Frees the result bitmap's pixels unless they are already recycled, then stops the
        // executor from accepting new tasks.
        if (resultBitmap != null && !resultBitmap.isRecycled()) resultBitmap.recycle();
        executor.shutdown();
    }
}
