/*
 * Binds the fragment's pendingItems list to a grid of video cards, inflating item_video for each
 * CmsVodViewHolder. The adapter keeps no list of its own: it reads the count and each item from
 * the fragment on every call. Whoever changes pendingItems must therefore call
 * notifyDataSetChanged, as CmsHomeListener does, or the grid reads stale positions.
 */
package com.garbetro.android;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppUtils2;
import app.core.ViewUtils;

public final class CmsVodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final CmsHomeFragment fragment;

    public CmsVodAdapter(final CmsHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(parent, R.layout.item_video, parent, false);
        return new CmsVodViewHolder(fragment, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only CmsVodViewHolder.
        CmsVodViewHolder cmsholder = (CmsVodViewHolder) holder;
        CmsHomeFragment.CmsVodItem item = (CmsHomeFragment.CmsVodItem) fragment.pendingItems.get(position);
        TextView currentRemarkView = cmsholder.remarkView;
        CmsHomeFragment fragment2 = cmsholder.fragment;
        ImageView currentCoverView = cmsholder.coverView;
        // The bound item is stored on the holder because holders are recycled, so its click
        // handler acts on whatever is shown now.
        cmsholder.currentItem = item;
        TextView currentNameView = cmsholder.nameView;
        if (currentNameView != null) {
            currentNameView.setText(item.vodName);
        }
        if (currentRemarkView != null) {
            String vodRemarks = item.vodRemarks;
            // Null or empty remarks get a fixed decoded text; any other remark is shown trimmed.
            currentRemarkView.setText(TextUtils.isEmpty(vodRemarks)
                    ? AppUtils2.decodeText(1512902455, "")
                    : vodRemarks.trim());
        }
        if (currentCoverView != null) {
            if (!TextUtils.isEmpty(item.vodPic)) {
                // Loads go through the holder's fragment image loader with its poster options and
                // transition.
                fragment2.imageLoader.load(item.vodPic)
                        .apply(fragment2.posterRequestOptions)
                        .transition(CmsHomeFragment.requestTimeout)
                        .into(currentCoverView);
            } else {
                // Clearing first cancels a load still pending from an earlier bind of this
                // recycled holder, so an old poster cannot arrive over the placeholder.
                fragment2.imageLoader.clear(currentCoverView);
                currentCoverView.setImageDrawable(CmsHomeFragment.posterPlaceholder);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return fragment.pendingItems.size();
    }

}
