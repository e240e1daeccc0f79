package app.core;

/** An activity that hosts the tab pages and takes their scroll (MainActivity). */
public interface FeatureHost {
    void onScrolled(int scrollY, int oldScrollY);
}
