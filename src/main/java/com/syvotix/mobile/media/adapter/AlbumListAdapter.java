/*
 * Feeds a RecyclerView grid of albums and reports a tapped album, with its position, to one
 * listener. Each item is a MediaAlbumView built in code, with its title and poster. setAlbums
 * replaces the whole list and redraws every item, and a click looks its album up in that same list
 * at the moment of the tap.
 */
package com.syvotix.mobile.media.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotix.mobile.media.widget.MediaAlbumView;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Album;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单里的专辑网格（观看历史、收藏、推荐）
 */
public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.AlbumViewHolder> {

    public List<Album> albums = new ArrayList<>();

    public AlbumItemClickListener itemClickListener;

    public void setAlbums(List<Album> albums) {
        // A null list is ignored, so the old items stay on screen; an empty list clears the grid.
        if (albums != null) {
            // The caller's list is kept by reference, so changes the caller makes to it later
            // reach the grid only after another notify.
            this.albums = albums;
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(AlbumItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MediaAlbumView view = new MediaAlbumView(parent.getContext());
        // The item fills the width of the column the layout manager gives it, and its height
        // follows the album view's content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        Album album = albums.get(position);
        holder.albumView.setTitle(album.getAlbumName());
        holder.albumView.loadImage(album.getAlbumPoster());
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        public MediaAlbumView albumView;

        public AlbumViewHolder(@NonNull MediaAlbumView itemView) {
            super(itemView);
            albumView = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than at bind time, so it still
                    // matches the list after items move. NO_POSITION means the item has no place
                    // in the adapter just now, and that click is dropped.
                    int position = getAdapterPosition();
                    if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(v, position, albums.get(position));
                    }
                }
            });
        }
    }

    public interface AlbumItemClickListener {
        void onItemClick(View view, int position, Album album);
    }
}
