package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.HandwritingActivity;

public final class HandwritingClickListener implements View.OnClickListener {
    public final int action;
    public final HandwritingActivity activity;

    public HandwritingClickListener(HandwritingActivity handwritingActivity,
                                    int action) {
        this.action = action;
        this.activity = handwritingActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                this.activity.finish();
                break;
            case 1:
                this.activity.clearHandwriting();
                break;
            default:
                if (!HandwritingActivity.isBusy()) {
                    if (TextUtils.isEmpty(this.activity.inputText)) {
                        Toast.makeText(this.activity, StringCipher.decode(976032900, ""), Toast.LENGTH_SHORT).show();
                    } else {
                        LoadingHelper.show(this.activity);
                        this.activity.executor.execute(new ActivityTask(23, this.activity));
                    }
                }
                break;
        }
    }
}
