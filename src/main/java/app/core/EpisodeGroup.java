package app.core;

import java.util.ArrayList;

/** A titled group of episodes of a show (one line or source of a detail page). */
public final class EpisodeGroup {
    public final String title;
    public final ArrayList episodes = new ArrayList();

    public EpisodeGroup(String title) {
        this.title = title;
    }
}
