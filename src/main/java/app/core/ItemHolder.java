package app.core;

import com.garbetro.android.tools.YyssActivity;

import java.util.HashMap;

/**
 * The answer to a "mark as read" request of one list item: on success the row is redrawn, on a
 * failure or a refused request its mark is taken back and the user is told.
 */
public class ItemHolder implements SessionController {
    public final YyssActivity activity;
    public final HashMap marks;
    public final int position;
    public final String title;
    public final String url;

    public ItemHolder(YyssActivity activity, HashMap marks, int position, String title, String url) {
        this.activity = activity;
        this.marks = marks;
        this.position = position;
        this.title = title;
        this.url = url;
    }

    @Override // app.core.SessionController
    public final void stop() {
        this.activity.handler.post(new ItemStateUpdater(this, this.marks, this.position, 0));
    }

    @Override // app.core.SessionController
    public final void attach(HttpResponse2 response) {
        if (response.isSuccessful()) {
            this.activity.handler.post(new ShowHttpErrorRunnable(this, this.position, 20));
        } else {
            this.activity.handler.post(new ItemStateUpdater(this, this.marks, this.position, 1));
        }
    }
}
