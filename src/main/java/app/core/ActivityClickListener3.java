package app.core;

import android.view.View;

import com.garbetro.android.tools.AzbtqActivity;

public final class ActivityClickListener3 implements View.OnClickListener {
    public final int actionId;
    public final AzbtqActivity activity;

    public ActivityClickListener3(AzbtqActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int flag = AzbtqActivity.defaultFlag;

        // 根据 actionId 的值 (不同按钮) 执行操作
        switch (this.actionId) {
            // 情况 0: 按钮点击 -> 结束当前 Activity
            case 0: {
                this.activity.finish();
                break;
            }

            // 其他情况: 显示对话框
            default: {
                Preconditions.showDialog(
                        activity,
                        StringDecoder.decode(1969218061, ""),
                        StringDecoder.decode(2026730037, ""),
                        StringDecoder.decode(253908711, ""),
                        new InsetsAndTextListener(activity)
                );
                break;
            }
        }
    }
}
