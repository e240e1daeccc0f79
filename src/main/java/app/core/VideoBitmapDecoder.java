/*
 * Decodes one still frame from a video source into a pooled bitmap resource using
 * MediaMetadataRetriever. decode reads the frame time, frame option and scale type from Options,
 * lets retrieverInitializer attach the source to a fresh retriever, and calls getFrame. getFrame
 * applies device workarounds, tries a scaled frame and falls back to a full-size one. The
 * retriever is released on both the success and failure paths, and the bitmap is wrapped together
 * with the shared bitmapPool.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class VideoBitmapDecoder implements ResourceDecoder {
    /**
     * These option keys are read in decode. TARGET_FRAME defaults to -1, which decode accepts as
     * the default frame. FRAME_OPTION defaults to 2 and is passed straight to the retriever as its
     * frame option.
     */
    public static final Option TARGET_FRAME;
    public static final Option FRAME_OPTION;
    public static final VariantFactory DEFAULT_POOL;
    /**
     * Build ID prefixes, matched with startsWith in getFrame. The 180-degree HDR correction
     * applies only to Pixel models on SDK 33 whose build ID matches one of them.
     */
    public static final List AFFECTED_BUILD_IDS;
    public final BitmapPool bitmapPool;
    public final VariantFactory holder;
    public final MediaVisitor retrieverInitializer;

    static {
        Long defaultFrame = -1L;
        DataSink sink = new DataSink(4);
        TARGET_FRAME = new Option("com.bumptech.glide.load.resource.bitmap.VideoBitmapDecode.TargetFrame", defaultFrame, sink);
        Integer defaultOption = 2;
        DataSink sink2 = new DataSink(5);
        FRAME_OPTION = new Option("com.bumptech.glide.load.resource.bitmap.VideoBitmapDecode.FrameOption", defaultOption, sink2);
        DEFAULT_POOL = new VariantFactory(8);
        AFFECTED_BUILD_IDS = Collections.unmodifiableList(Arrays.asList(new String[]{"TP1A", "TD1A.220804.031"}));
    }

    public VideoBitmapDecoder(BitmapPool bitmapPool, MediaVisitor mediaMetadataRetrieverInitializer) {
        this.bitmapPool = bitmapPool;
        this.retrieverInitializer = mediaMetadataRetrieverInitializer;
        this.holder = DEFAULT_POOL;
    }

    @Override
    public final Resource decode(Object source, int outWidth, int outHeight, Options options) throws Exception {
        long frameSampled = ((Long) options.get(TARGET_FRAME)).longValue();
        // Among negative values only -1 is accepted. For example, -5 throws
        // IllegalArgumentException before any retriever is created.
        if (frameSampled < 0 && frameSampled != -1) {
            throw new IllegalArgumentException(DrawableUtils.format("Requested frame must be non-negative, or DEFAULT_FRAME, given: ", frameSampled));
        }

        Integer frameOptionObj = (Integer) options.get(FRAME_OPTION);
        // A null frame option falls back to 2, the same value as the option's default.
        int frameOption = frameOptionObj != null ? (int) frameOptionObj : 2;

        ScaleType scaleType = (ScaleType) options.get(ScaleType.SCALE_OPTION);
        // ScaleType.NONE, if set, later disables the scaled extraction path in getFrame.
        if (scaleType == null) scaleType = ScaleType.DEFAULT_SCALE;

        holder.getClass();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        boolean interrupted = false;
        Bitmap frame;
        try {
            // Failures from the initializer take the same release-and-rethrow path as failures
            // from getFrame.
            retrieverInitializer.applyToRetriever(retriever, source);
            frame = getFrame(source, retriever, frameSampled, frameOption, outWidth, outHeight, scaleType);
        } catch (Throwable th) {
            // From API 29 the retriever is AutoCloseable.
            if (Build.VERSION.SDK_INT >= 29) {
                // Cleanup is chosen by type: close, executor shutdown, or release. The executor
                // branch waits in one-day steps until terminated, calls shutdownNow on the first
                // interrupt, and then sets the thread's interrupt flag again.
                if (retriever instanceof AutoCloseable) {
                    ((AutoCloseable) retriever).close();
                } else if (retriever instanceof ExecutorService) {
                    ExecutorService executorService = (ExecutorService) retriever;
                    if (executorService != ForkJoinPool.commonPool()) {
                        boolean terminated = executorService.isTerminated();
                        if (!terminated) {
                            executorService.shutdown();
                            while (!terminated) {
                                try {
                                    terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                                } catch (InterruptedException unused) {
                                    if (!interrupted) {
                                        executorService.shutdownNow();
                                        interrupted = true;
                                    }
                                }
                            }
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                } else {
                    retriever.release();
                }
            } else {
                retriever.release();
            }
            // The original throwable is rethrown after cleanup, so a decoding failure never turns
            // into a result.
            throw th;
        }

        // The same cleanup runs after a successful getFrame, before the bitmap is passed on, so
        // the retriever never outlives decode.
        if (Build.VERSION.SDK_INT >= 29) {
            if (retriever instanceof AutoCloseable) {
                ((AutoCloseable) retriever).close();
            } else if (retriever instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService) retriever;
                if (executorService != ForkJoinPool.commonPool()) {
                    boolean terminated = executorService.isTerminated();
                    if (!terminated) {
                        executorService.shutdown();
                        while (!terminated) {
                            try {
                                terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException unused) {
                                if (!interrupted) {
                                    executorService.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            } else {
                retriever.release();
            }
        } else {
            retriever.release();
        }

        // getFrame never returns null, so obtain always receives a bitmap here.
        return BitmapResource.obtain(frame, bitmapPool);
    }

    @Override
    public final boolean handles(Object source, Options options) {
        // Every source and option combination is accepted; unsuitable input only fails later,
        // inside decode.
        return true;
    }

    /**
     * Returns the frame at time frame using option, scaled toward outWidth by outHeight when
     * possible. It throws rather than returning null.
     */
    public final Bitmap getFrame(Object source, MediaMetadataRetriever mediaMetadataRetriever, long frame, int option, int outWidth, int outHeight, ScaleType scaleType) {
        String str = Build.DEVICE;
        // VP8 video cannot be decoded on ChromeOS devices.
        if (str != null && str.matches(".+_cheets|cheets_.+")) {
            // The device-name pattern picks out the affected devices. A MediaExtractor is opened
            // only when the container mime is video/webm, and it scans each track's mime for VP8.
            MediaExtractor mediaExtractor = null;
            boolean unsupported = false;
            try {
                if ("video/webm".equals(mediaMetadataRetriever.extractMetadata(12))) {
                    mediaExtractor = new MediaExtractor();
                    this.retrieverInitializer.applyToExtractor(mediaExtractor, source);
                    int trackCount = mediaExtractor.getTrackCount();
                    for (int track = 0; track < trackCount; track++) {
                        if ("video/x-vnd.on2.vp8".equals(mediaExtractor.getTrackFormat(track).getString("mime"))) {
                            unsupported = true;
                            break;
                        }
                    }
                }
            } catch (Throwable ignored) {
                // Probing failures are not fatal.
            }
            // The extractor is released whether or not probing threw. A probing failure leaves
            // unsupported false, so decoding goes ahead.
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }
            if (unsupported) {
                throw new IllegalStateException("Cannot decode VP8 video on CrOS.");
            }
        }

        Bitmap frameAtTime = null;
        // Scaled extraction needs SDK 27, both target dimensions other than Integer.MIN_VALUE, and
        // a scale type other than NONE. Any failure inside, such as unparsable metadata, is
        // swallowed and the full-size call below is used.
        if (Build.VERSION.SDK_INT >= 27 && outWidth != Integer.MIN_VALUE && outHeight != Integer.MIN_VALUE && scaleType != ScaleType.NONE) {
            try {
                int width = Integer.parseInt(mediaMetadataRetriever.extractMetadata(18));
                int height = Integer.parseInt(mediaMetadataRetriever.extractMetadata(19));
                int rotation = Integer.parseInt(mediaMetadataRetriever.extractMetadata(24));
                // For a rotation of 90 or 270, width and height are swapped so the scale factor
                // uses the displayed orientation. A 1920x1080 video rotated 90 becomes 1080x1920,
                // and a factor of 0.5 then requests 540x960.
                if (rotation == 90 || rotation == 270) {
                    int swap = height;
                    height = width;
                    width = swap;
                }
                float scaleFactor = scaleType.getScaleFactor(width, height, outWidth, outHeight);
                frameAtTime = mediaMetadataRetriever.getScaledFrameAtTime(frame, option, Math.round(width * scaleFactor), Math.round(scaleFactor * height));
            } catch (Throwable unused) {
            }
        }
        // This is also reached when getScaledFrameAtTime returned null, not only when it threw.
        if (frameAtTime == null) {
            frameAtTime = mediaMetadataRetriever.getFrameAtTime(frame, option);
        }

        // Some devices return HDR frames upside down; rotate them back.
        if (Build.MODEL.startsWith("Pixel") && Build.VERSION.SDK_INT == 33) {
            // Only Pixel models on SDK 33 with a build ID starting with an AFFECTED_BUILD_IDS
            // entry are checked. The loop stops at the first matching prefix, whether or not a
            // rotation happens.
            Iterator iterator = AFFECTED_BUILD_IDS.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                } else if (Build.ID.startsWith((String) iterator.next())) {
                    try {
                        String colorTransferValue = mediaMetadataRetriever.extractMetadata(36);
                        String colorStandardValue = mediaMetadataRetriever.extractMetadata(35);
                        int colorTransfer = Integer.parseInt(colorTransferValue);
                        int colorStandard = Integer.parseInt(colorStandardValue);

                        // Rotation applies only for colour transfer 6 or 7 with colour standard 6
                        // and a rotation of 180 or -180. The bitmap is redrawn, turned about its
                        // centre with filtering.
                        if (((colorTransfer == 7 || colorTransfer == 6) && colorStandard == 6) && Math.abs(Integer.parseInt(mediaMetadataRetriever.extractMetadata(24))) == 180) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(180.0f, ((float) frameAtTime.getWidth()) / 2.0f, ((float) frameAtTime.getHeight()) / 2.0f);
                            Bitmap rotatedBitmap = Bitmap.createBitmap(frameAtTime, 0, 0, frameAtTime.getWidth(), frameAtTime.getHeight(), matrix, true);
                            frameAtTime = rotatedBitmap;
                        }
                    } catch (NumberFormatException e) {
                    }
                    break;
                }
            }
        } else if (Build.VERSION.SDK_INT >= 30 && Build.VERSION.SDK_INT < 33) {
            // SDK 30 to 32 get the same check on every device. Missing or non-numeric metadata
            // throws NumberFormatException, which is ignored and leaves the frame unrotated.
            try {
                String colorTransferValue = mediaMetadataRetriever.extractMetadata(36);
                String colorStandardValue = mediaMetadataRetriever.extractMetadata(35);
                int colorTransfer = Integer.parseInt(colorTransferValue);
                int colorStandard = Integer.parseInt(colorStandardValue);

                if (((colorTransfer == 7 || colorTransfer == 6) && colorStandard == 6) && Math.abs(Integer.parseInt(mediaMetadataRetriever.extractMetadata(24))) == 180) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(180.0f, ((float) frameAtTime.getWidth()) / 2.0f, ((float) frameAtTime.getHeight()) / 2.0f);
                    Bitmap rotatedBitmap = Bitmap.createBitmap(frameAtTime, 0, 0, frameAtTime.getWidth(), frameAtTime.getHeight(), matrix, true);
                    frameAtTime = rotatedBitmap;
                }
            } catch (NumberFormatException e) {
            }
        }
        // getFrameAtTime can return null without throwing; that case becomes an IoRuntimeException
        // here, so callers never see null.
        if (frameAtTime == null) {
            throw new IoRuntimeException("MediaMetadataRetriever failed to retrieve a frame without throwing, check the adb logs for .*MetadataRetriever.* prior to this exception for details");
        }
        return frameAtTime;
    }
}
