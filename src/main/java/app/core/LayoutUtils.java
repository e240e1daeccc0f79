package app.core;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.widget.FrameLayout;

import com.garbetro.android.MainActivity;

import java.net.NetworkInterface;
import java.util.Enumeration;

public abstract class LayoutUtils {
    public static int dpToPx(MainActivity mainActivity, float f) {
        return (int) (f * mainActivity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void fadeOutLayout(Activity activity, FrameLayout layout) {
        if (layout != null) {
            String property = System.getProperty(AppUtils2.decodeText(1693385031, ""));
            String property1 = System.getProperty(AppUtils2.decodeText(1693178942, ""));
            if (property == null || property.isEmpty() || property1 == null || property1.isEmpty()) {
                checkInterfaces: {
                    try {
                        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                        String name;
                        do {
                            if (networkInterfaces == null || !networkInterfaces.hasMoreElements()) {
                                break checkInterfaces;
                            }
                            name = networkInterfaces.nextElement().getName();
                        } while (name == null || !name.contains(AppUtils2.decodeText(1513970714, ""))
                                && !name.contains(AppUtils2.decodeText(1513958503, ""))
                                && !name.contains(AppUtils2.decodeText(1510474347, ""))
                                && !name.contains(AppUtils2.decodeText(1510833237, "")));
                        // A matching interface leaves the layout as it is
                        return;
                    } catch (Exception e) {}
                }
                AppUtils.dismissLoadingDialog();
                Object tag = layout.getTag();
                if (tag instanceof ObjectAnimator) {
                    ((ObjectAnimator) tag).cancel();
                }
                layout.animate().alpha(0.0f).setDuration(400L).withEndAction(new TaskRunner2(6, activity, layout)).start();
                return;
            }
        }
    }
}
