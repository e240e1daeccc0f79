package com.garbetro.android.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

import app.core.AppUtils2;
import app.core.ServiceImageListener;
import app.core.ServiceStopCallback;
import app.core.TaskDispatcher2;

/**
 * Minimap radar: captures the screen, looks for enemy markers (strong red) inside the minimap square that the
 * settings place, keeps each sighting for the set number of seconds and draws them over the screen.
 */
public class MinimapRadarService extends Service {

    public static volatile boolean isRunning;
    public static volatile boolean isReady;
    public static volatile MinimapRadarService instance;

    public WindowManager windowManager;
    public View overlayView;
    public View radarView;
    public HandlerThread handlerThread;
    public Handler handler;
    public MediaProjection mediaProjection;
    public ImageReader imageReader;
    public VirtualDisplay virtualDisplay;
    public ServiceStopCallback projectionCallback;
    public int densityDpi;
    public float density;

    public volatile int mapSizeDp = 280;
    public volatile int mapXDp = 40;
    public volatile int mapYDp = 20;
    public volatile int keepSec = 30;
    public volatile boolean showFrame = true;
    public volatile boolean showRing = true;
    public volatile boolean aimEnabled;
    public volatile boolean enemyLines = true;

    public int trackLevel;
    public int minTrackLevel;
    public long lastFrameTime;
    public long lastMatchTime;
    public int frameCount;
    public int fps;
    public long fpsStartTime;
    public volatile String statusText = "";
    /** Sightings: {x, y, time} in screen pixels and milliseconds. */
    public final ArrayList<float[]> roiRecords = new ArrayList<>();
    /** The last marker positions, newest last. */
    public final ArrayDeque<float[]> roiHistory = new ArrayDeque<>();
    public int roiX;
    public int roiY;
    public volatile float markerX = -1.0f;
    public volatile float markerY = -1.0f;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        isRunning = true;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        densityDpi = metrics.densityDpi;
        density = metrics.density;
        loadSettings();

        String channelId = "minimap_radar";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) nm.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(getApplicationInfo().icon).setOngoing(true).build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(20262, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(20262, notification);
        }

        try {
            overlayView = new OverlayView(this);
            radarView = overlayView;
            int overlayType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -1, overlayType,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.START | Gravity.TOP;
            windowManager.addView(overlayView, params);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || mediaProjection != null) return START_NOT_STICKY;
        int resultCode = intent.getIntExtra(AppUtils2.decodeText(97105624, ""), 0);
        Intent dataIntent = intent.getParcelableExtra(AppUtils2.decodeText(97121435, ""));
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (dataIntent == null || manager == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        try {
            mediaProjection = manager.getMediaProjection(resultCode, dataIntent);
            handlerThread = new HandlerThread("minimap-radar");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
            projectionCallback = new ServiceStopCallback(this, 1);
            mediaProjection.registerCallback(projectionCallback, handler);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            imageReader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2);
            imageReader.setOnImageAvailableListener(new ServiceImageListener(this, 1), handler);
            virtualDisplay = mediaProjection.createVirtualDisplay("minimap-radar", metrics.widthPixels, metrics.heightPixels,
                    densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, handler);
            trackLevel = 1;
            isReady = true;
            handler.post(new TaskDispatcher2(25, this));
        } catch (Throwable e) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        isRunning = false;
        isReady = false;
        instance = null;
        try {
            if (virtualDisplay != null) virtualDisplay.release();
            if (imageReader != null) imageReader.close();
            if (mediaProjection != null) {
                mediaProjection.unregisterCallback(projectionCallback);
                mediaProjection.stop();
            }
            if (handlerThread != null) handlerThread.quitSafely();
            if (overlayView != null) windowManager.removeView(overlayView);
        } catch (Throwable ignored) {
        }
    }

    public final void loadSettings() {
        SharedPreferences prefs = getSharedPreferences(AppUtils2.decodeText(315712625, ""), MODE_PRIVATE);
        mapSizeDp = prefs.getInt(AppUtils2.decodeText(1352102675, ""), 280);
        mapXDp = prefs.getInt(AppUtils2.decodeText(1544639554, ""), 40);
        mapYDp = prefs.getInt(AppUtils2.decodeText(1544639553, ""), 20);
        keepSec = prefs.getInt(AppUtils2.decodeText(647975552, ""), 30);
        showFrame = prefs.getBoolean(AppUtils2.decodeText(408775612, ""), true);
        showRing = prefs.getBoolean(AppUtils2.decodeText(1420820517, ""), true);
        aimEnabled = prefs.getBoolean(AppUtils2.decodeText(1427038746, ""), false);
        enemyLines = prefs.getBoolean(AppUtils2.decodeText(1116087711, ""), true);
        if (overlayView != null) overlayView.postInvalidate();
    }

    public static void reloadSettings() {
        MinimapRadarService service = instance;
        if (service != null) service.loadSettings();
    }

    /** Finds the centre of the strong-red pixels inside the minimap square and records it as a sighting. */
    public final void processFrame(Image image, long now) {
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        int left = Math.max(0, (int) (mapXDp * density));
        int top = Math.max(0, (int) (mapYDp * density));
        int right = Math.min(image.getWidth(), left + (int) (mapSizeDp * density));
        int bottom = Math.min(image.getHeight(), top + (int) (mapSizeDp * density));
        long sumX = 0, sumY = 0;
        int count = 0;
        for (int y = top; y < bottom; y += 2) {
            for (int x = left; x < right; x += 2) {
                int offset = y * rowStride + x * pixelStride;
                int r = buffer.get(offset) & 0xff, g = buffer.get(offset + 1) & 0xff, b = buffer.get(offset + 2) & 0xff;
                if (r > 180 && g < 80 && b < 80) {
                    sumX += x;
                    sumY += y;
                    count++;
                }
            }
        }
        if (count < 3) {
            statusText = fps + " fps";
            return;
        }
        roiX = (int) (sumX / count);
        roiY = (int) (sumY / count);
        markerX = roiX;
        markerY = roiY;
        lastMatchTime = now;
        synchronized (roiRecords) {
            roiRecords.add(new float[]{roiX, roiY, now});
            roiHistory.addLast(new float[]{roiX, roiY});
            while (roiHistory.size() > 8) roiHistory.removeFirst();
        }
        statusText = fps + " fps";
    }

    /** Drops sightings older than the keep time; the marker goes when its last sighting does. */
    public final void updateRadar() {
        long cutoff = System.currentTimeMillis() - keepSec * 1000L;
        synchronized (roiRecords) {
            for (Iterator<float[]> it = roiRecords.iterator(); it.hasNext(); ) {
                if (it.next()[2] < cutoff) it.remove();
            }
        }
        if (lastMatchTime < cutoff) {
            markerX = -1.0f;
            markerY = -1.0f;
        }
    }

    /** Draws the minimap frame, the sightings, a ring round the marker, lines to it and the aim line. */
    public static final class OverlayView extends View {
        public final MinimapRadarService service;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public OverlayView(MinimapRadarService service) {
            super(service);
            this.service = service;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3.0f);
        }

        @Override
        public final void onDraw(Canvas canvas) {
            MinimapRadarService s = service;
            float left = s.mapXDp * s.density, top = s.mapYDp * s.density, size = s.mapSizeDp * s.density;
            if (s.showFrame) {
                paint.setColor(Color.YELLOW);
                canvas.drawRect(left, top, left + size, top + size, paint);
            }
            paint.setColor(Color.RED);
            synchronized (s.roiRecords) {
                for (float[] record : s.roiRecords) {
                    canvas.drawCircle(record[0], record[1], 6.0f, paint);
                }
            }
            if (s.markerX < 0) return;
            if (s.showRing) canvas.drawCircle(s.markerX, s.markerY, 24.0f, paint);
            if (s.enemyLines) canvas.drawLine(left + size / 2, top + size / 2, s.markerX, s.markerY, paint);
            if (s.aimEnabled) {
                paint.setColor(Color.GREEN);
                canvas.drawLine(getWidth() / 2.0f, getHeight() / 2.0f, s.markerX, s.markerY, paint);
            }
        }
    }
}
