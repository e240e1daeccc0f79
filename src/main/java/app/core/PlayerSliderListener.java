/*
 * Slider listener that shows the slider's integer value in a label and, only for user drags,
 * writes it to one player field chosen by settings.kind and saves it in preferences. Kind 1 sets
 * intro skip seconds, kind 2 sets outro skip seconds, and any other kind sets the sleep timer
 * minutes and restarts that timer.
 */
package app.core;

import android.widget.TextView;

import com.garbetro.android.video.play.AzPlayerView;
import com.google.android.material.slider.Slider;

import java.util.concurrent.ExecutorService;

// 滑块通用监听器：按类型更新播放器对应设置并持久化
public final class PlayerSliderListener implements SliderChangeListener4 {

    public final PlayerSettings settings; // 设置容器
    public final TextView label;          // 显示数值的标签
    public final String unit;            // 单位文本

    public PlayerSliderListener(TextView label, String unit, PlayerSettings settings) {
        this.label = label;
        this.unit = unit;
        this.settings = settings;
    }

    @Override
    public void onSliderValueChanged(Slider slider, float valueFloat, boolean fromUser) {
        // 读取播放器的共享线程池（结果未使用）
        ExecutorService executor = AzPlayerView.backgroundExecutor;
        // The cast truncates toward zero, so 4.9 is shown and stored as 4.
        int value = (int) valueFloat;

        // 拼接显示文本（0 时显示单独的文本）
        String suffix = (value == 0)
            ? AppUtils2.decodeText(1527533035, "")
            : value + " " + unit;
        // The label updates even for programmatic changes; only the saving below depends on
        // fromUser.
        label.setText(suffix);

        // 仅响应用户拖动操作
        if (!fromUser) return;

        // 根据类型更新对应的播放器字段并持久化
        switch (settings.kind) {
            default:
                settings.playerView.sleepTimerMinutes = value;
                settings.preferences.edit().putInt(AppUtils2.decodeText(1295699759, ""), value).apply();
                // 重置计时器
                AzPlayerView view = settings.playerView;
                view.mainHandler.removeCallbacks(view.sleepTimerTask);
                // A zero value only cancels the pending task; 15, for example, reposts it after 15
                // × 60,000 = 900,000 ms.
                if (value > 0) view.mainHandler.postDelayed(view.sleepTimerTask, value * 60_000L);
                break;
            case 1:
                settings.playerView.introSkipSeconds = value;
                settings.preferences.edit().putInt(AppUtils2.decodeText(2001229793, ""), value).apply();
                break;
            case 2:
                settings.playerView.outroSkipSeconds = value;
                settings.preferences.edit().putInt(AppUtils2.decodeText(604700674, ""), value).apply();
                break;
        }
    }
}
