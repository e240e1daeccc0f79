package com.garbetro.android.tools;

import android.app.Notification;

import androidx.core.app.NotificationCompat;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import java.nio.ByteBuffer;

import app.core.ErrorUpdateTask;
import app.core.ServiceImageListener;
import app.core.ServiceStopCallback;
import app.core.BilliardsLineView;
import app.core.ModeDispatcher;
import app.core.AppUtils2;

public class BilliardsLineService extends Service {

    public static volatile boolean running;
    public static volatile BilliardsLineService instance;

    public WindowManager windowManager;
    public BilliardsLineView overlayView;

    public HandlerThread handlerThread;
    public Handler handler;

    public MediaProjection mediaProjection;
    public ImageReader imageReader;
    public VirtualDisplay virtualDisplay;

    public ServiceStopCallback projectionCallback;

    public volatile int captureWidth = 0;
    public volatile int captureHeight = 0;
    public int densityDpi;

    public volatile int overrideWidth = 0;
    public volatile int overrideHeight = 0;

    public volatile float tableLeftPercent = 12f;
    public volatile float tableRightPercent = 88f;
    public volatile float tableTopPercent = 16f;
    public volatile float tableBottomPercent = 86f;

    public volatile int ballRadius = 18;
    public volatile int bounceCount = 2;
    public volatile float lineWidth = 3.5f;
    public volatile boolean showTableFrame = true;

    public long lastFrameTime = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        running = true;

        windowManager = (WindowManager) getSystemService(AppUtils2.decodeText(188171751, ""));

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        densityDpi = metrics.densityDpi;

        loadSettings();

        String channelId = AppUtils2.decodeText(1236477132, "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, AppUtils2.decodeText(411028907, ""), NotificationManager.IMPORTANCE_LOW);
            NotificationManager nm = (NotificationManager) getSystemService(AppUtils2.decodeText(2034636540, ""));
            if (nm != null) nm.createNotificationChannel(channel);
        }

        int smallIcon = getApplicationInfo().icon;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setContentTitle(AppUtils2.decodeText(1559915454, ""));
        builder.setContentText(AppUtils2.decodeText(1119979099, ""));
        builder.setSmallIcon(smallIcon);
        builder.setOngoing(true);

        Notification notification = builder.build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(20261, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(20261, notification);
        }

        try {
            overlayView = new BilliardsLineView(this, this);

            int overlayType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -1, overlayType,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    -3);
            params.gravity = Gravity.START | Gravity.TOP;
            params.alpha = 0.72f;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ModeDispatcher.setLayoutInDisplayCutoutMode(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            }
            windowManager.addView(overlayView, params);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) return START_NOT_STICKY;
        if (mediaProjection != null) return START_NOT_STICKY;

        int resultCode = intent.getIntExtra(AppUtils2.decodeText(97105624, ""), 0);
        Intent dataIntent = intent.getParcelableExtra(AppUtils2.decodeText(97121435, ""));

        if (dataIntent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        try {
            MediaProjectionManager projectionManager = (MediaProjectionManager)
                    getSystemService(AppUtils2.decodeText(418580381, ""));
            if (projectionManager == null) {
                stopSelf();
                return START_NOT_STICKY;
            }

            mediaProjection = projectionManager.getMediaProjection(resultCode, dataIntent);
            if (mediaProjection == null) {
                stopSelf();
                return START_NOT_STICKY;
            }

            handlerThread = new HandlerThread(AppUtils2.decodeText(462826320, ""));
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());

            projectionCallback = new ServiceStopCallback(this, 0);
            mediaProjection.registerCallback(projectionCallback, handler);

            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(metrics);

            int width = overrideWidth > 0 ? overrideWidth : metrics.widthPixels;
            int height = overrideHeight > 0 ? overrideHeight : metrics.heightPixels;

            handler.post(new ErrorUpdateTask(this, width, height, 0));
        } catch (Throwable e) {
            stopSelf();
            return START_NOT_STICKY;
        }

        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        running = false;
        instance = null;

        try {
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
            if (mediaProjection != null) {
                if (projectionCallback != null) {
                    mediaProjection.unregisterCallback(projectionCallback);
                }
                mediaProjection.stop();
                mediaProjection = null;
            }
            if (handlerThread != null) {
                handlerThread.quitSafely();
                handlerThread = null;
            }
            if (overlayView != null && windowManager != null) {
                windowManager.removeView(overlayView);
                overlayView = null;
            }
        } catch (Throwable ignored) {
        }
    }

    public final void loadSettings() {
        SharedPreferences prefs = getSharedPreferences(AppUtils2.decodeText(40894464, ""), MODE_PRIVATE);

        tableLeftPercent = prefs.getFloat(AppUtils2.decodeText(491659245, ""), 12f);
        tableRightPercent = prefs.getFloat(AppUtils2.decodeText(1001725722, ""), 88f);
        tableTopPercent = prefs.getFloat(AppUtils2.decodeText(166116753, ""), 16f);
        tableBottomPercent = prefs.getFloat(AppUtils2.decodeText(1680156617, ""), 86f);

        ballRadius = prefs.getInt(AppUtils2.decodeText(42002629, ""), 18);
        bounceCount = prefs.getInt(AppUtils2.decodeText(1546919175, ""), 2);
        lineWidth = prefs.getFloat(AppUtils2.decodeText(1396893612, ""), 3.5f);
        showTableFrame = prefs.getBoolean(AppUtils2.decodeText(2016396653, ""), true);

        if (overlayView != null) {
            overlayView.postInvalidate();
        }
    }

    public static void reloadSettings() {
        BilliardsLineService service = instance;
        if (service != null) {
            service.loadSettings();
        }
    }

    public final void setupCapture(int width, int height) {
        if (mediaProjection == null || width <= 0 || height <= 0) return;
        if (width == captureWidth && height == captureHeight && virtualDisplay != null) return;

        try {
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }

            captureWidth = width;
            captureHeight = height;

            imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
            imageReader.setOnImageAvailableListener(new ServiceImageListener(this, 0), handler);

            virtualDisplay = mediaProjection.createVirtualDisplay(
                    AppUtils2.decodeText(1670316170, ""),
                    width,
                    height,
                    densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    imageReader.getSurface(),
                    null,
                    handler);
        } catch (Throwable ignored) {
        }
    }

    public static void processImage(BilliardsLineService service, ImageReader reader) {
        Image image = null;
        try {
            image = reader.acquireLatestImage();
            if (image == null) return;

            // skip frames arriving within 24 ms of the last processed one
            long now = System.currentTimeMillis();
            if (now - service.lastFrameTime < 24) {
                return;
            }
            service.lastFrameTime = now;

            int width = image.getWidth();
            int height = image.getHeight();

            if (service.overrideWidth > 0 && service.overrideHeight > 0) {
                if (width != service.overrideWidth || height != service.overrideHeight) {
                    return;
                }
            }

            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();

            int rowStride = plane.getRowStride();
            int left = Math.round(width * (service.tableLeftPercent / 100f));
            int right = Math.round(width * (service.tableRightPercent / 100f));
            int top = Math.round(height * (service.tableTopPercent / 100f));
            int bottom = Math.round(height * (service.tableBottomPercent / 100f));

            float[] points = nativeTraceBilliardsLine(
                    buffer,
                    width,
                    height,
                    rowStride,
                    left,
                    top,
                    right,
                    bottom,
                    service.ballRadius,
                    service.bounceCount);

            BilliardsLineView view = service.overlayView;
            if (view != null) {
                view.points = points;
                view.columns = Math.max(1, width);
                view.rows = Math.max(1, height);
                view.postInvalidate();
            }
        } catch (Throwable ignored) {
        } finally {
            if (image != null) image.close();
        }
    }

    private static native float[] nativeTraceBilliardsLine(
            ByteBuffer buffer,
            int width,
            int height,
            int rowStride,
            int tableLeft,
            int tableTop,
            int tableRight,
            int tableBottom,
            int ballRadius,
            int bounceLimit);

    static {
        try {
            System.loadLibrary(AppUtils2.decodeText(1985440079, ""));
        } catch (Throwable ignored) {
        }
    }
}
