package app.core;

import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

/** One rendered page of the SmartEdu reader, with the position it shows. */
public final class PageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public int position;

    public PageHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }
}
