/*
 * Drives an image-compression screen. onCreate sets up an edge-to-edge window, picks an insets
 * helper by SDK level, binds the views and hands their events to app.core listener objects
 * selected by integer codes, and queues a TaskRunnable4 on the single-thread executor. loadBitmap
 * decodes a picked Uri with downsampling and EXIF rotation, and getFileSize measures it.
 * compressBitmap encodes to JPEG or WebP, and saveImage reuses the cached* fields when quality and
 * bitmap match before writing to Downloads and posting the outcome through mainHandler. onDestroy
 * stops the animator, clears mainHandler and shuts the executor down, so late results never reach
 * a destroyed screen.
 */
package com.garbetro.android.tools;

import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.MultiCallback;
import app.core.AppUtils;
import app.core.EdgeToEdgeHelper;
import app.core.AppUtils2;
import app.core.NetworkUtil;
import app.core.PickImageContract;
import app.core.TaskRunnable4;
import app.core.ActivityClickListener14;
import androidx.activity.result.ActivityResultLauncher;
import app.core.ViewCompatHelper;
import app.core.FavoritesStore;

/**
 * 图片压缩页
 */
public class TpysActivity extends AppCompatActivity {
    /**
     * Both aliases equal DEFAULT_FLAG, which is 0. The class-qualified name is required because
     * DEFAULT_FLAG is declared further down; since it is a compile-time constant, these fields get
     * 0, not a default value.
     */
    public static final int DEFAULT_MODE = TpysActivity.DEFAULT_FLAG;
    public static final int defaultFlag = TpysActivity.DEFAULT_FLAG;

    public Uri selectedUri = null;
    public Bitmap selectedBitmap = null;
    public boolean isBusy = false;
    /**
     * cachedBytes, cachedQuality and cachedBitmap act as one cache entry. saveImage reuses the
     * bytes only when quality matches and the bitmap is the same instance. Quality -1 can never
     * match a Bitmap.compress quality (0 to 100), so it marks the cache as empty. They are
     * volatile so writes on one thread are seen on another.
     */
    public volatile byte[] cachedBytes = null;
    public volatile int cachedQuality = -1;
    public volatile Bitmap cachedBitmap = null;

    // 主线程 Handler
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 单线程后台执行器
   public final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    

    /* 主题颜色 */
    public int surfaceColor;
    public int containerColor;


    public SmartRefreshLayout refreshLayout;
    public LinearLayout previewLayout;

    public MaterialButton selectButton;
    public MaterialButton compressButton;

    public ImageView originalImage;
    public ImageView compressedImage;
    public TextView originalSizeText;
    public TextView compressedSizeText;
    public TextView qualityLabel;
    public Slider qualitySlider;



  /*-- 图片选择器 --*/
    public final ActivityResultLauncher imagePickerLauncher = registerForActivityResult(new PickImageContract(0), new MultiCallback(13, this));


    public final AtomicInteger counter = new AtomicInteger(0);
    public TaskRunnable4 hideRunnable = null;
    /**
     * onDestroy cancels this animator if it is still running, so no frame callbacks fire after the
     * activity is gone.
     */
    public android.animation.ValueAnimator animator = null;
    public volatile boolean cancelRequested = false;
    
    
    public final app.core.DispatchRunnable dispatchRunnable = new app.core.DispatchRunnable(8, this);


    public static final int DEFAULT_FLAG = 0;
    
    
    
    @Override public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate, so window setup is in place before the
        // base class builds the decor.
        EdgeToEdgeHelper.enable(this);
        super.onCreate(savedInstanceState);
       executor.execute(new TaskRunnable4(this, 1)); 
        // True unless the night-mode bits equal UI_MODE_NIGHT_YES, so an undefined night mode
        // counts as light. The value is passed to the helper for status bar styling.
        boolean isLight = !((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);        
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        // 状态栏+导航栏背景透明
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // 初始化窗口插入助手 (传入根布局)
        app.core.WindowInsetsHelper insetsHelper = new app.core.WindowInsetsHelper(getWindow().getDecorView());
        int sdkInt = Build.VERSION.SDK_INT;
        // 按系统版本选择实现
        app.core.ViewHelpers helper = (sdkInt >= 35) ? new app.core.Api35InsetsController(getWindow(), insetsHelper) : (sdkInt >= 30) ? new app.core.WindowInsetsControllerImpl(getWindow(), insetsHelper) : (sdkInt >= 26) ? new app.core.ImmersiveStatusBarHelper(getWindow(), insetsHelper) : new app.core.WindowFlagsController(getWindow(), insetsHelper);
        helper.setLightStatusBars(isLight);
        helper.onStateChanged(isLight);

        // 载入页面布局文件 
        setContentView(R.layout.activity_tpys);
        
        // One TypedValue is reused for both lookups, so surfaceColor must be copied out before the
        // second resolveAttribute overwrites it.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        surfaceColor = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, typedValue, true);
        // If the container colour resolves to 0, the surface colour is used instead, so the
        // container never ends up fully transparent black.
        containerColor = typedValue.data == 0 ? surfaceColor : typedValue.data;
 
        // 绑定组件
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout appbar = findViewById(R.id.appbar);
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        View scrollView = findViewById(R.id.scroll_view);
        // 绑定刷新控件
        refreshLayout = findViewById(R.id.refreshLayout);
        
        previewLayout = findViewById(R.id.layout_preview);
        originalImage = findViewById(R.id.img_original);
        compressedImage = findViewById(R.id.img_compressed);
        originalSizeText = findViewById(R.id.tv_size_original);
        compressedSizeText = findViewById(R.id.tv_size_compressed);
        qualityLabel = findViewById(R.id.tv_quality_label);
        qualitySlider = findViewById(R.id.slider_quality);
        selectButton = findViewById(R.id.btn_select);
        compressButton = findViewById(R.id.btn_compress);

        // 设置主标题文本
        collapsingToolbar.setTitle(AppUtils2.decodeText(1937663952, ""));
          // 展开/折叠标题字体统一
          collapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT);
          collapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT);
        
        // 导航按钮点击
        toolbar.setNavigationOnClickListener(new ActivityClickListener14(this, 0));

        // 配置刷新控件 (纯滚动模式 + 越界拖拽回弹)
        refreshLayout.setEnablePureScrollMode(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
        // 应用 WindowInsets 监听
        ViewCompatHelper.setInsetsListener(scrollView, new app.core.VariantDispatcher(29));
        
        
        selectButton.setOnClickListener(new ActivityClickListener14(this, 1));
        compressButton.setOnClickListener(new ActivityClickListener14(this, 2));
        
        
        qualitySlider.addOnChangeListener(new app.core.SliderChangeListener3(this, 7));
        // A one-element array lets the offset listener keep and change a collapsed flag across
        // callbacks, which a captured local boolean could not do.
        final boolean[] isCollapsed = {false}; 
        appbar.addOnOffsetChangedListener(new app.core.AppBarColorAnimator2(this, isCollapsed, 4));

    }    
    
    @Override public final void onDestroy() { 
        super.onDestroy(); 
        // 销毁时取消仍在运行的动画
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        AppUtils.dismissLoadingDialog();
        // 清空主线程 Handler 的消息和回调
        mainHandler.removeCallbacksAndMessages(null); 
        // 中断后台线程
        executor.shutdownNow(); 
       
    }  
    
    
    
            // 格式化 文件大小数值 
            public static String formatSize(long sizeInBytes) { 
                // Zero and negative sizes return a fixed text without reaching log10, which would
                // give negative infinity or NaN for such values.
                if(sizeInBytes <= 0) return AppUtils2.decodeText(1513891397, "");
                
                final String[] units = {"", AppUtils2.decodeText(1513920320, ""), AppUtils2.decodeText(1513920386, ""), AppUtils2.decodeText(1513920204, ""), AppUtils2.decodeText(1513919609, "")};
                double sizeInUnits = sizeInBytes; int unitIndex = 0;
                // The unit index is the floor of log base 1024, capped at the last unit. For
                // example, 1536 bytes gives log10(1536)/log10(1024) ≈ 1.06, so index 1 and a value
                // of 1536/1024 = 1.5. Anything from 1024^5 up stays on index 4 with a value of
                // 1024 or more.
                int calculatedIndex = (int) (Math.log10(sizeInUnits) / Math.log10(1024));
                unitIndex = Math.min(units.length - 1, calculatedIndex);
                sizeInUnits = sizeInBytes / Math.pow(1024, unitIndex);
                 
                // 1.生成格式化后的数字字符串
                DecimalFormat df = new DecimalFormat(AppUtils2.decodeText(1387376811, "")); 
                String outputSize = df.format(sizeInUnits);
                // 2.拼接单位
                return outputSize + " " + units[unitIndex];
                
            }

            // 检查网络环境 (系统属性与活动网络接口)
             public static boolean checkNetworkEnvironment() {
                try {
                    String firstProperty = System.getProperty(AppUtils2.decodeText(1693385031, ""));
                    String secondProperty = System.getProperty(AppUtils2.decodeText(1693178942, ""));
                    // Returns true as soon as either system property is present, before any
                    // interface is examined.
                    if (firstProperty != null || secondProperty != null) return true;

                    Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
                    if (nets != null) {
                        while (nets.hasMoreElements()) {
                            NetworkInterface networkInterface = nets.nextElement();
                            // Only interfaces that are up are compared. A name must equal one of
                            // the three texts exactly, so no prefix match is done.
                            if (!networkInterface.isUp()) continue; // 跳过非活跃接口
                            String interfaceName = networkInterface.getName(); 
                            
                                if (AppUtils2.decodeText(1510662612, "").equals(interfaceName) || AppUtils2.decodeText(1510475223, "").equals(interfaceName) || AppUtils2.decodeText(1510648570, "").equals(interfaceName)) 
                                return true;
                        }
                    }
                    // With no property or interface match, the answer comes from
                    // NetworkUtil.checkEnvironment.
                    if(NetworkUtil.checkEnvironment()){
                        return true;
                    }else {
                        return false; 
                    }   
                }catch (Exception errGow) {  
                    return false;
                }
            }
 
 
 
 
    /**
     * 压缩位图并写入公共 Downloads 目录 (Android 10+ 使用 MediaStore)
     */
    public static void saveImage(TpysActivity activity, int quality, Bitmap source, boolean webp, String fileName, String mime) { 
        boolean success = false;
        try {
            byte[] bytes;
            // 1. 优先使用缓存
            if (activity.cachedBytes != null && activity.cachedQuality == quality && activity.cachedBitmap == source) {
                bytes = activity.cachedBytes;
                
            } else {
                // 2. 缓存不匹配时重新压缩
                bytes = compressBitmap(source, webp, quality);
            }

            // 3. 写入本地存储
            if (bytes != null && bytes.length > 0) {
                // From Android 10 the file goes through MediaStore.Downloads. A row is inserted
                // with name, type and relative path, and one column is set to 1 before the bytes
                // are written.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    android.content.ContentValues values = new android.content.ContentValues();
                    values.put(AppUtils2.decodeText(954151888, ""), fileName);
                    values.put(AppUtils2.decodeText(778844786, ""), mime);
                    values.put(AppUtils2.decodeText(607690671, ""), Environment.DIRECTORY_DOWNLOADS + AppUtils2.decodeText(1272478523, ""));
                    values.put(AppUtils2.decodeText(1786899861, ""), 1);

                    Uri uri = activity.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                    if (uri != null) {
                        boolean written = false;
                        // openOutputStream may return null. In that case written stays false, but
                        // the row is still updated below.
                        try (OutputStream os = activity.getContentResolver().openOutputStream(uri)) { 
                            if (os != null) {
                                os.write(bytes);
                                os.flush();
                                written = true;
                            }
                        }
                        // The update runs after try-with-resources has closed the stream, clearing
                        // the column set to 1 at insert. If opening or writing throws, control
                        // jumps to the catch and this update is skipped.
                        values.clear();
                        values.put(AppUtils2.decodeText(1786899861, ""), 0);
                        activity.getContentResolver().update(uri, values, null, null);
                        success = written;
                    }
                } else {
                    // Before Android 10 the bytes go straight to a subfolder of the public
                    // Downloads directory. The mkdirs result is not checked, so a failure shows up
                    // as an exception from FileOutputStream.
                    File destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AppUtils2.decodeText(1649786476, ""));
                    if (!destDir.exists()) destDir.mkdirs();
                    File destFile = new File(destDir, fileName);
                    try (FileOutputStream fileOs = new FileOutputStream(destFile)) {
                        fileOs.write(bytes);
                        fileOs.flush();
                    }
                    // The scan makes the new file visible to the media index. It runs only after
                    // the stream is closed, so the scanner sees the complete file.
                    MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{destFile.getAbsolutePath()}, new String[]{mime}, null);
                    success = true;
                }
            }
        } catch (Exception e) {
        } 
        // Every path reaches this point, since exceptions are swallowed above. A result is
        // therefore always posted, carrying false when anything failed.
        final boolean finalSuccess = success;
        // 切换回主线程更新UI
        activity.mainHandler.post(new app.core.BackgroundTask(13, activity, fileName, finalSuccess));
        
    }
       

    /**
     * 按指定格式与质量压缩位图 (API 30+ 使用 WEBP_LOSSY)
     */
    public static byte[] compressBitmap(Bitmap source, boolean useWebp, int quality) {
        // A recycled bitmap cannot be compressed, so it is treated like a missing one and null is
        // returned.
        if (source == null || source.isRecycled()) {
            return null;
        }
        // With useWebp set, API 30+ uses WEBP_LOSSY and older versions use the legacy WEBP format.
        // Otherwise the output is JPEG, which has no alpha channel.
        Bitmap.CompressFormat format = useWebp
                ? (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R 
                                                ? Bitmap.CompressFormat.WEBP_LOSSY 
                                                        : Bitmap.CompressFormat.WEBP) 
                                                        : Bitmap.CompressFormat.JPEG; 
        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
        // Quality goes to Bitmap.compress unchanged. A false return means nothing usable was
        // produced, so null is returned rather than a partial buffer.
        if (source.compress(format, quality, baos)) {
            return baos.toByteArray();
        }
        return null;
    }

    

    // 获取文件大小 (先查询列，失败时再读取文件描述符长度)
    public final long getFileSize(Uri uri) {
        long size = 0;  
        // The first attempt reads a size column from the provider query. A missing column (-1) or
        // a null value leaves size at 0, and any exception is ignored.
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) { 
                int columnIndex = cursor.getColumnIndex(AppUtils2.decodeText(1598818039, ""));
                if (columnIndex != -1 && !cursor.isNull(columnIndex)) size = cursor.getLong(columnIndex);
            }
        } catch (Exception e) {}
        // The descriptor is tried only when the query gave no positive size. getLength can report
        // an unknown length as a negative value, so only values above 0 are kept; if both attempts
        // fail, the result is 0.
        if (size <= 0) {
            try (android.content.res.AssetFileDescriptor fileDescriptor = getContentResolver().openAssetFileDescriptor(uri, "")) {
                if (fileDescriptor != null && fileDescriptor.getLength() > 0) size = fileDescriptor.getLength();
            } catch (Exception e) {}
        }
        return size;
        
    }
    
    /**
     * 安全加载大图：按尺寸采样并修正 EXIF 方向
     */
    public final Bitmap loadBitmap(Uri uri) throws IOException {
        // 1. 第一遍解析：只读尺寸，不占内存
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels. Each pass
        // needs its own stream because decoding consumes it.
        options.inJustDecodeBounds = true;
        try (java.io.InputStream is = getContentResolver().openInputStream(uri)) {
            if (is == null) return null;
            BitmapFactory.decodeStream(is, null, options);
        }

        // 2. 动态计算采样率：图片超过 2160 时缩小内存占用
        final int MAX_SIZE = 2160; 
        int w = options.outWidth, h = options.outHeight;
        int scale = 1;
        // Sampling is only considered when a side exceeds 2160. The loop doubles scale while both
        // halved sides, divided by scale, stay at or above 2160. For 8000×6000, halves 4000 and
        // 3000 give scale 2, then 2000 and 1500 stop it, so the result is about 4000×3000. For
        // 5000×3000, half of 3000 is below 2160, so scale stays 1.
        if (h > MAX_SIZE || w > MAX_SIZE) {
            int halfH = h / 2, halfW = w / 2;
            while ((halfH / scale) >= MAX_SIZE && (halfW / scale) >= MAX_SIZE) {
                scale *= 2;
            }
        }

        // 3. 第二遍解析：真实读取像素，使用带缩放比的参数
        options.inSampleSize = scale;
        // The same Options object is reused, so inJustDecodeBounds has to be reset, or the second
        // pass would again return no bitmap.
        options.inJustDecodeBounds = false;
        // 使用 ARGB_8888 保留透明通道
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bitmap;
        try (java.io.InputStream is2 = getContentResolver().openInputStream(uri)) {
            if (is2 == null) return null;
            bitmap = BitmapFactory.decodeStream(is2, null, options);
        }

            // 4. 修正 EXIF 方向
            if (bitmap != null) {
                // EXIF is read from a third stream. Any failure here is swallowed, and the decoded
                // bitmap is returned without rotation.
                try (java.io.InputStream ein = getContentResolver().openInputStream(uri)) {
                    if (ein != null) {
                        android.media.ExifInterface exif = new android.media.ExifInterface(ein);
                        int orientation = exif.getAttributeInt(AppUtils2.decodeText(1470104487, ""), android.media.ExifInterface.ORIENTATION_NORMAL);
                        android.graphics.Matrix matrix = new android.graphics.Matrix();
                        // Only the 90, 180 and 270 rotations are applied. Mirrored and other
                        // orientation values leave the matrix as identity, so the bitmap is kept
                        // as decoded.
                        if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_90) matrix.postRotate(90);
                        else if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_180) matrix.postRotate(180);
                        else if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_270) matrix.postRotate(270);
                        
                        if (!matrix.isIdentity()) {
                            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            // The old bitmap is recycled only when createBitmap returned a new
                            // instance, so the bitmap being returned is never recycled.
                            if (rotatedBitmap != bitmap) {
                                bitmap.recycle(); // 释放未旋转的原内存
                                bitmap = rotatedBitmap;
                            }
                        }
                    }
                } catch (Exception e) { 
                } 
            }
            // May return null if the second decode fails. IOExceptions from opening either of the
            // first two streams propagate to the caller.
            return bitmap;
        
    }
 
}
