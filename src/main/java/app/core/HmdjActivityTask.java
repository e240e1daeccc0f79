/*
 * Runnable that reports a finished tab load back to the activity by passing the stored position
 * and success flag to finishLoading. Every mode value takes the same path, so mode does not change
 * what runs.
 */
package app.core;

import com.garbetro.android.tools.HmdjActivity;

public final class HmdjActivityTask implements Runnable{
    public final HmdjActivity activity;
    public final int position,mode;
    public final boolean success;
    public HmdjActivityTask(HmdjActivity activity,int position,boolean success,int mode) {
        super();
        this.mode=mode;
        this.activity=activity;
        this.position=position;
        this.success=success;
    }

    @Override
    public void run() {
        switch(mode){
            case 0:
                {String[] tabTitles = HmdjActivity.tabTitles;
                activity.finishLoading(position, success);}break;
            case 1:
                {String[] tabTitles = HmdjActivity.tabTitles;
                activity.finishLoading(position, success);}break;
            default:
                {String[] tabTitles = HmdjActivity.tabTitles;
                activity.finishLoading(position, success);}break;
        }
    }

}
