/*
 * Shows a list of Banner objects as full-size image pages, each item view being an ImageView built
 * in code and filled from the banner's image URL through ImageLoader. The banners list is read
 * directly by getItemCount and onBindViewHolder, so it must be assigned before the RecyclerView
 * queries the adapter.
 */
package com.syvotix.mobile.forest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotix.mobile.forest.bean.base.Banner;

import app.image.ImageLoader;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {

    public List<Banner> banners;

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        Banner banner = banners.get(position);
        ImageLoader.loadUrl(banner.getImg(), holder.image);
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // No layout file is inflated; the view fills its parent in both directions and
        // center-crops the image.
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(image);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder always passes an ImageView as the item
            // view.
            image = (ImageView) itemView;
        }
    }

}
