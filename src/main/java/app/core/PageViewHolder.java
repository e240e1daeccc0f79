/*
 * View holder for one page. It keeps its ZoomImageView and the position it is bound to, which is
 * -1 until set.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public final class PageViewHolder extends RecyclerView.ViewHolder {
    public final ZoomImageView model;
    public int position = -1;

    public PageViewHolder(final ZoomImageView imageView) {
        super(imageView);
        this.model = imageView;
    }
}
