package app.core;

import android.view.View;

import com.garbetro.android.tools.WifiActivity;

public final class WifiActionListener implements View.OnClickListener {
    public final int action;
    public final WifiActivity activity;

    public WifiActionListener(WifiActivity wifiActivity, int i) {
        this.action = i;
        this.activity = wifiActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        WifiActivity wifiActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = WifiActivity.DEFAULT_VALUE;
                wifiActivity.finish();
                return;
            case 1:
                wifiActivity.resultLauncher.launch(AppUtils2.decodeText(734616161, ""));
                return;
            default:
                int i3 = WifiActivity.DEFAULT_VALUE;
                boolean z = false;
                Process process = null;
                try {
                    process = Runtime.getRuntime().exec(new String[]{AppUtils2.decodeText(1513918581, ""), AppUtils2.decodeText(1513921473, ""), AppUtils2.decodeText(1511204617, "")});
                    process.waitFor();
                    z = process.exitValue() == 0;
                } catch (Exception unused) {
                    // any failure counts as an unsuccessful check
                } finally {
                    if (process != null) {
                        process.destroy();
                    }
                }
                if (z) {
                    AppUtils.showLoadingDialog(wifiActivity);
                    wifiActivity.items.clear();
                    wifiActivity.adapter.notifyDataSetChanged();
                    wifiActivity.resultTitle.setVisibility(8);
                    wifiActivity.executor.execute(new WifiActivityTask(wifiActivity, 1));
                    return;
                }
                AppUtils3.postToMainThread(wifiActivity, AppUtils2.decodeText(845567086, ""));
                return;
        }
    }
}
