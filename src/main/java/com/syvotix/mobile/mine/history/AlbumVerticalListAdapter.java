/*
 * RecyclerView adapter for a vertical list of albums, where each row shows the name, description,
 * poster and a VIP icon. The album list is replaced through setAlbums or emptied through clear,
 * and both redraw the whole list. Row taps go to the listener set by setListener, together with
 * the position and the album.
 */
package com.syvotix.mobile.mine.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotix.mobile.mine.R;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Album;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近播放和我的收藏界面的适配器
 */
public class AlbumVerticalListAdapter extends RecyclerView.Adapter<AlbumVerticalListAdapter.AlbumViewHolder> {

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public TextView description;

        public ImageView image;

        public ImageView vipIcon;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            image = itemView.findViewById(R.id.image);
            vipIcon = itemView.findViewById(R.id.vip);
            // The listener field is read at click time, so a listener set after the rows were
            // created still receives clicks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while a row is being removed or the
                    // data has changed before the next layout; such clicks are dropped instead of
                    // indexing the list.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, position, albums.get(position));
                    }
                }
            });
        }
    }

    public List<Album> albums = new ArrayList<>();

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * A null argument is ignored and the current rows stay. The list is kept by reference, not
     * copied, so a later clear empties the caller's list too.
     */
    public void setAlbums(List<Album> albums) {
        if (albums != null) {
            this.albums = albums;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_media_album_vertical, parent, false);
        return new AlbumViewHolder(view);
    }

    public void clear() {
        albums.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        Album album = albums.get(position);
        holder.title.setText(album.getAlbumName());
        holder.description.setText(album.getAlbumDesc());
        // Only the value 1 shows the icon; any other value hides it while keeping its space.
        if (album.getIsVIP() == 1) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.INVISIBLE);
        }
        ImageLoader.loadUrl(album.getAlbumPoster(), holder.image);
    }

    public interface OnItemClickListener{
        void onItemClick(View itemView, int position, Album album);
    }

    public OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
