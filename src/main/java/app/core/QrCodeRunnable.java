/*
 * Runnable with two jobs chosen by mode, sharing state through fields of a SkmshyActivity. Mode 0
 * stores content into one of three payload fields, picked by activity.selectedIndex, and updates
 * the matching status view. Any other mode treats content as a base URL and appends each non-empty
 * payload as an encoded query parameter. It then renders that URL as a QR code into
 * activity.qrBitmap and posts a follow-up to mainHandler, or posts an error report if anything
 * throws. Mode-0 runs therefore fill the payloads that a later QR run reads.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;

import com.garbetro.android.tools.SkmshyActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public final class QrCodeRunnable implements Runnable {
    public final SkmshyActivity activity;
    public final String content;
    /**
     * 0 selects the payload-storing branch; every other value builds the QR code.
     */
    public final int mode;

    public QrCodeRunnable(SkmshyActivity activity, String content, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        switch (mode) {
            default: {
                SkmshyActivity activity = this.activity;
                Handler handler = activity.mainHandler;
                try {
                    StringBuilder urlBuilder = new StringBuilder(content);
                    // Uses ? when the URL has no query yet, and & to extend an existing one.
                    if(content.contains("?")) {
                        urlBuilder.append("&");
                    } else {
                        urlBuilder.append("?");
                    }
                    // Each non-empty payload adds a decoded key, the Uri-encoded value and a
                    // trailing &; empty payloads add nothing.
                    if(!activity.alipayPayload.isEmpty()) {
                        urlBuilder.append(AppUtils2.decodeText(1511072840,
                                ""));
                        urlBuilder.append(Uri.encode(activity.alipayPayload));
                        urlBuilder.append("&");
                    }
                    if(!activity.wechatPayload.isEmpty()) {
                        urlBuilder.append(AppUtils2.decodeText(1513968491,
                                ""));
                        urlBuilder.append(Uri.encode(activity.wechatPayload));
                        urlBuilder.append("&");
                    }
                    if(!activity.qqPayload.isEmpty()) {
                        urlBuilder.append(AppUtils2.decodeText(1513957386,
                                ""));
                        // The last parameter gets no separator after it.
                        urlBuilder.append(Uri.encode(activity.qqPayload));
                    }
                    String targetUrl = urlBuilder.toString();
                    // Removes one dangling &. Content "a?b=1" with all payloads empty becomes
                    // "a?b=1&" and then "a?b=1", while content "a" becomes "a?", which is kept.
                    if(targetUrl.endsWith("&")) {
                        targetUrl = targetUrl.substring(0, targetUrl.length() - 1);
                    }
                    Map<EncodeHintType, Object> hints = new HashMap<>();
                    hints.put(EncodeHintType.CHARACTER_SET,
                            AppUtils2.decodeText(1553621893,
                                    ""));
                    // Uses level H error correction and a one-module margin; 800 by 800 is only
                    // the requested size.
                    hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                    hints.put(EncodeHintType.MARGIN, 1);
                    BitMatrix matrix = new MultiFormatWriter().encode(targetUrl,
                            BarcodeFormat.QR_CODE, 800, 800, hints);
                    // Dimensions are read from the matrix rather than assumed to be 800.
                    int width = matrix.getWidth();
                    int height = matrix.getHeight();
                    int[] pixels = new int[width * height];
                    for(int y = 0; y < height; y++) {
                        for(int x = 0; x < width; x++) {
                            // Fills the array row by row in ARGB: set modules become opaque black
                            // and the rest opaque white. An 800 by 800 matrix fills 640,000
                            // entries.
                            pixels[y * width + x] = matrix.get(x, y) ?
                                    0xFF000000 : 0xFFFFFFFF;
                        }
                    }
                    // Frees the old bitmap's pixel memory before replacing the field. The null and
                    // isRecycled checks cover the first run and a bitmap that is already recycled.
                    if(activity.qrBitmap != null && !activity.qrBitmap.isRecycled()) {
                        activity.qrBitmap.recycle();
                    }
                    activity.qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    activity.qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                    handler.post(new ActivityTask9(activity, 2) );
                } catch (Exception e) {
                    handler.post(new ErrorReportRunnable(activity, e, 0));
                }
                break;
            }

            case 0: {
                {
                    int flag = SkmshyActivity.DEFAULT_FLAG;
                    {
                        // The loading dialog is closed before the chosen payload is stored.
                        AppUtils.dismissLoadingDialog();
                        SkmshyActivity activity = this.activity;
                        // Index 0 and 1 pick the first two payload fields; any other value,
                        // including a negative one, falls to the third.
                        if(activity.selectedIndex == 0) {
                            activity.alipayPayload = content;
                            // All three branches show the same status text; only the color string
                            // differs.
                            activity.alipayStatusText.setText(AppUtils2.decodeText(916903901,
                                    ""));
                            activity.alipayStatusText.setTextColor(Color.parseColor(AppUtils2.decodeText(1209451327,
                                    "")));
                        } else if(activity.selectedIndex == 1) {
                            activity.wechatPayload = content;
                            activity.wechatStatus.setText(AppUtils2.decodeText(916903901,
                                    ""));
                            activity.wechatStatus.setTextColor(Color.parseColor(AppUtils2.decodeText(1253337573,
                                    "")));
                        } else {
                            activity.qqPayload = content;
                            activity.qqStatusText.setText(AppUtils2.decodeText(916903901,
                                    ""));
                            activity.qqStatusText.setTextColor(Color.parseColor(AppUtils2.decodeText(1826357898,
                                    "")));
                        }
                    }
                    return;
                }
            }
        }
    }
}
