package app.core;

import com.garbetro.android.tools.WyqyActivity;

public final class ActivityTask3 implements Runnable {
    public final int action;
    public final WyqyActivity activity;

    public ActivityTask3(WyqyActivity wyqyActivity, int i) {
        this.action = i;
        this.activity = wyqyActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        WyqyActivity wyqyActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = WyqyActivity.DEFAULT_FLAG;
                wyqyActivity.showResult(-1);
                return;
            case 1:
                wyqyActivity.scrollView.refresh();
                return;
            default:
                wyqyActivity.scrollView.refresh();
                return;
        }
    }
}
