/*
 * Cuts a picked image into a chosen shape, driven by two toggle groups and one slider. Shape
 * buttons set shapeMode, the slider gives the shape parameter, and refreshPreview redraws.
 * refreshPreview clears the shared canvas, fills a Path built by buildShapePath, and draws the
 * source bitmap over it with SRC_IN, so only the pixels inside the shape remain. refreshPreview
 * does nothing until sourceBitmap, resultBitmap and canvas are all set. Mode 0 shows the picked
 * image unchanged.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;

import app.core.MultiCallback;
import app.core.Api35InsetsController;
import app.core.AppBarAnimListener;
import app.core.EdgeToEdgeHelper;
import app.core.FavoritesStore;
import androidx.activity.result.ActivityResultLauncher;
import app.core.ImmersiveStatusBarHelper;
import app.core.InsetsConverter;
import app.core.PickImageContract;
import app.core.ShapeSelectionHandler;
import app.core.SliderChangeListener3;
import app.core.ViewCompatHelper;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.YxtpClickListener;
import app.core.ViewHelpers;

/**
 * 影像调配工具 — 快速形状遮罩
 * 使用 Canvas + Path + PorterDuff 实现：路径定义形状 → SRC_IN 融合
 */
public class YxtpActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    public static final int ZERO_VALUE = DEFAULT_MODE;

    public AppBarLayout appBar;
    public Toolbar toolbar;
    public MaterialCardView previewCard;
    public ImageView previewImage;
    public LinearLayout controlPanel;
    public MaterialButtonToggleGroup basicToggleGroup;
    public MaterialButtonToggleGroup advancedToggleGroup;
    public Slider paramSlider;
    public MaterialButton selectButton;
    public MaterialButton saveButton;

    /**
     * Registered in the constructor because the Activity Result API requires registration before
     * the activity reaches STARTED. Registering later throws.
     */
    public final ActivityResultLauncher pickImageLauncher;

    public boolean darkMode;
    public Paint fillPaint;
    public Paint maskPaint;
    public Bitmap sourceBitmap = null;
    public Bitmap cacheBitmap = null;
    public Bitmap resultBitmap = null;
    public Canvas canvas = null;
    public int surfaceColor, containerColor;
    public int shapeMode = 0;

    public YxtpActivity() {
        PickImageContract contract = new PickImageContract(5);
        pickImageLauncher = registerForActivityResult(contract, new MultiCallback(16, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.applyEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setLightStatusBar(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        ViewHelpers controller = (Build.VERSION.SDK_INT >= 35) ? new Api35InsetsController(getWindow(), new WindowInsetsHelper(getWindow().getDecorView())): (Build.VERSION.SDK_INT >= 30) ? new WindowInsetsControllerImpl(getWindow(), new WindowInsetsHelper(getWindow().getDecorView())) : (Build.VERSION.SDK_INT >= 26) ? new ImmersiveStatusBarHelper(getWindow(), new WindowInsetsHelper(getWindow().getDecorView())) : new WindowFlagsController(getWindow(), new WindowInsetsHelper(getWindow().getDecorView()));
        // Unlike the light-mode test in the other activity, this only counts UI_MODE_NIGHT_YES as
        // dark. The status bar is then set to the opposite value.
        darkMode = (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
        controller.setLightStatusBar(!darkMode);
        controller.onStateChanged(!darkMode);

        setContentView(R.layout.activity_yxtp);

        // 黑色画笔
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only the alpha of this fill matters. SRC_IN keeps the source colours and uses the
        // destination only as coverage, and anti-aliasing softens the shape's edge.
        fillPaint.setColor(Color.BLACK);
        fillPaint.setStyle(Paint.Style.FILL);
        // SRC_IN 遮罩融合
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps each source pixel scaled by the destination alpha already on the canvas.
        // Wherever nothing was drawn, the result stays transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
        surfaceColor = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, tv, true);
        // The same TypedValue is reused. If the second attribute resolves to 0, the container
        // colour falls back to the surface colour.
        containerColor = tv.data != 0 ? tv.data : surfaceColor;

        appBar = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        View scrollView = findViewById(R.id.scroll_view);
        previewCard = findViewById(R.id.card_preview);
        previewImage = findViewById(R.id.img_preview);
        controlPanel = findViewById(R.id.control_panel);
        basicToggleGroup = findViewById(R.id.toggle_group_basic);
        advancedToggleGroup = findViewById(R.id.toggle_group_advance);
        paramSlider = findViewById(R.id.slider_param);
        selectButton = findViewById(R.id.btn_select);
        saveButton = findViewById(R.id.btn_save);

        // Header: 导航 + 沉浸状态栏
        toolbar.setNavigationOnClickListener(new YxtpClickListener(this, 2));
        ViewCompatHelper.setOnApplyWindowInsetsListener(scrollView, new InsetsConverter(26));

        // Single-element arrays give the offset listener mutable state that persists across its
        // callbacks.
        final boolean[] wasInitial = {false};
        final ValueAnimator[] runningAnim = {null};
        appBar.addOnOffsetChangedListener(new AppBarAnimListener(this, wasInitial, runningAnim, 12));

        // 选图
        selectButton.setOnClickListener(new YxtpClickListener(this, 0));

        // 保存
        saveButton.setOnClickListener(new YxtpClickListener(this, 1));

        // 参数
        paramSlider.addOnChangeListener(new SliderChangeListener3(this, 9));

        // 基础组
        basicToggleGroup.addOnButtonCheckedListener(new ShapeSelectionHandler(this, 0));
        // 进阶组
        advancedToggleGroup.addOnButtonCheckedListener(new ShapeSelectionHandler(this, 1));
    }

    /**
     * 用当前参数重新生成预览：构造形状 Path，用 PorterDuff.SRC_IN 将源图像素绘制到形状上。
     */
    public final void refreshPreview() {
        // All three must be set before any drawing happens. Until the image is ready, slider and
        // toggle changes are silently ignored.
        if (sourceBitmap == null || resultBitmap == null || canvas == null) return;
        // Mode 0 skips masking and shows the original bitmap, not resultBitmap.
        if (shapeMode == 0) {
            previewImage.setImageBitmap(sourceBitmap);
            return;
        }

        // The shape is sized to the source image, so canvas is expected to draw into a
        // resultBitmap with the same dimensions.
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        float paramValue = paramSlider.getValue();

        // 1. 清空画布（全透明）
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // 2. 构造形状路径
        Path shapePath = buildShapePath(paramValue, w, h);

        // The previous frame is cleared first. Without that, an old shape's alpha would remain,
        // and SRC_IN would keep pixels outside the new shape.
        canvas.drawPath(shapePath, fillPaint);

        // Drawn at (0,0) with no scaling, so the source lines up exactly with the shape path.
        canvas.drawBitmap(sourceBitmap, 0, 0, maskPaint);

        // invalidate forces a redraw even when resultBitmap is the same object that was shown
        // before.
        previewImage.setImageBitmap(resultBitmap);
        previewImage.invalidate();
    }

    /** 根据 shapeMode 和参数值构造形状路径 */
    public final Path buildShapePath(float progress, int w, int h) {
        // Mode 0 and any unknown mode return an empty path. An empty path fills nothing, so the
        // SRC_IN step would leave the result fully transparent.
        Path path = new Path();
        switch (shapeMode) {
            case 1: {
                // 圆 — 直径随参数变化
                float cx = w / 2f;
                float cy = h / 2f;
                // The radius runs from 20% to 100% of half the shorter side. For example, 400x300
                // at progress 0.5 gives 150 × 0.6 = 90.
                float radius = Math.min(w, h) / 2f * (0.2f + 0.8f * progress);
                path.addCircle(cx, cy, radius, Path.Direction.CW);
                break;
            }
            case 2: {
                // 圆角矩形
                float cr = Math.min(w, h) * 0.5f * progress;
                path.addRoundRect(new RectF(0, 0, w, h), cr, cr, Path.Direction.CW);
                break;
            }
            case 3: {
                // 椭圆 (oval)
                float ovalWidth = w * 0.4f * progress;
                // ovalWidth is an inset taken from each side. For example, w=400 at 0.5 insets 80,
                // so the oval spans x 80 to 320 at full height.
                path.addOval(new RectF(ovalWidth, 0, w - ovalWidth, h), Path.Direction.CW);
                break;
            }
            case 4: {
                // 平行四边形 (parallelogram)
                float topShift = progress * w;
                // The path has three points: an apex on the top edge at x = progress × w, and a
                // base along the bottom edge. For example, w=400 at 0.5 puts the apex at (200,0).
                path.moveTo(topShift, 0);
                path.lineTo(w, h);
                path.lineTo(0, h);
                path.close();
                break;
            }
            case 5: {
                // 梯形 (trapezoid)
                float halfW = w * 0.5f;
                // At progress 0 both top corners meet at the centre, forming a triangle. At 1 they
                // reach 0 and w, forming a full rectangle. For example, w=400 at 0.5 gives a top
                // edge from 100 to 300.
                float topLeft = halfW * (1f - progress);
                float topRight = w - topLeft;
                path.moveTo(topLeft, 0);
                path.lineTo(topRight, 0);
                path.lineTo(w, h);
                path.lineTo(0, h);
                path.close();
                break;
            }
            case 6: {
                // 齿轮 (gear) — 矩形 + 三角形齿，贴图绘制齿轮形状。
                int teeth = (int) (5 + progress * 25);
                float toothHeightX = w / (float) teeth;
                float toothHeightY = h / (float) teeth;
                // Using the smaller step keeps the notch depth the same on all four sides. For
                // example, 400x300 with 17 teeth gives steps of about 23.5 and 17.6, so the notch
                // is about 8.8.
                float notch = Math.min(toothHeightX, toothHeightY) * 0.5f;
                // 路径沿顺时针走：左上 → 右上 → 右下 → 左下 → 回到左上
                // 顶部边
                path.moveTo(0, 0);
                // Each step cuts a V-shaped notch inward from the top edge, with its deepest point
                // at the middle of the step. The step ends back on the edge.
                for (int i = 0; i < teeth; i++) {
                    float topL = i * toothHeightX;
                    float topR = (i + 1) * toothHeightX;
                    // 齿尖（下凹）
                    path.lineTo(topL + toothHeightX / 2f, notch);
                    // 齿根（下一齿的左端）
                    path.lineTo(topR, 0);
                }
                // 右侧边
                for (int i = 0; i < teeth; i++) {
                    // Same pattern running down the right edge, with the notch pointing left
                    // toward x = w − notch.
                    float rightT = i * toothHeightY;
                    float rightB = (i + 1) * toothHeightY;
                    path.lineTo(w - notch, rightT + toothHeightY / 2f);
                    path.lineTo(w, rightB);
                }
                // 底部边（从右往左）
                for (int i = teeth; i > 0; i--) {
                    // Runs right to left. Each notch ends at the step's left end, so the last step
                    // finishes at the bottom-left corner (0,h).
                    float botR = (i - 1) * toothHeightX;
                    path.lineTo(botR + toothHeightX / 2f, h - notch);
                    path.lineTo(botR, h);
                }
                // 左侧边（从下往上）
                for (int i = teeth; i > 0; i--) {
                    // Runs bottom to top, ending at (0,0), which is where the path started.
                    float leftB = (i - 1) * toothHeightY;
                    path.lineTo(notch, leftB + toothHeightY / 2f);
                    path.lineTo(0, leftB);
                }
                path.close();
                break;
            }
            case 7: {
                // 圆角心形 (roundedheart) — 贝塞尔曲线组合，居中放在边长为 min(w, h) 的正方形内。
                // 路径：中上凹 → 右心 → 中心尖 → 左心 → 回到中上凹
                float size = Math.min(w, h);
                // Centres a size × size square in the image. For example, 400x300 gives size 300,
                // left 50 and topEdge 0, so cx is 200.
                float left = (w - size) / 2f;
                float topEdge = (h - size) / 2f;
                float cx = size / 2f + left;
                // The top dip sits 15% to 35% of size below the square's top edge. For example, at
                // progress 0.5 it sits 0.25 × 300 = 75 down.
                float top = topEdge + (progress * 0.2f + 0.15f) * size;
                path.moveTo(cx, top);
                float right = left + size;
                float ctrlLow = 0.6f * size + topEdge;
                // Can rise above the square, which lifts the lobes as progress grows. For example,
                // at 0.5 with size 300 it is −30, while ctrlLow is 180 and the bottom tip sits at
                // 285.
                float ctrlHigh = topEdge - 0.2f * size * progress;
                // 右心：从顶凹到底尖
                path.cubicTo(
                        right, ctrlHigh,
                        right, ctrlLow,
                        cx, topEdge + 0.95f * size);
                // 左心：从底尖回到顶凹
                path.cubicTo(
                        left, ctrlLow,
                        left, ctrlHigh,
                        cx, top);
                // The second curve already ends at the start point, so close only joins the two
                // ends.
                path.close();
                break;
            }
            case 0:
            default:
                break;
        }
        return path;
    }


}
