/*
 * Shows each album of a list as a RecyclerView row with a thumbnail, name and photo count, and
 * reports taps on a row to an optional listener. The constructor keeps the given list itself, so
 * getItemCount and onBindViewHolder always read its current contents. onCreateViewHolder inflates
 * the row layout, AlbumViewHolder looks up its four views once, and onBindViewHolder fills them
 * for the album at the given position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.photoframe.bedroomphotoframe.R;

import java.util.List;
import java.util.Locale;

import app.model.Album;
import app.util.ImageLoader;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    /**
     * Receives the Album behind a tapped row; it is called only when a non-null listener was
     * passed in.
     */
    public interface OnAlbumClickListener {
        void onAlbumClick(Album album);
    }

    private List<Album> albums;
    private Context context;
    private OnAlbumClickListener listener;

    public AlbumAdapter(Context context, List<Album> albums, OnAlbumClickListener listener) {
        this.listener = listener;
        this.albums = albums;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder albumViewHolder, int i) {

        final Album album = albums.get(i);

        // A null album or holder leaves the row as it was, including any views from an earlier
        // bind.
        if (album == null || albumViewHolder == null) {
            return;
        }

        // The first photo serves as the thumbnail; an empty album clears the image so a reused row
        // does not keep the last album's picture.
        if (album.getPhotos().size() > 0) {
            ImageLoader.load(context, albumViewHolder.thumbnailView,
                    album.getPhotos().get(0));
        } else {
            albumViewHolder.thumbnailView.setImageBitmap(null);
        }

        albumViewHolder.titleView.setText(album.getName());
        // Locale.US keeps the digits ASCII whatever the device locale, so an album of 12 photos
        // shows "(12)".
        albumViewHolder.countView.setText(String.format(Locale.US, "(%d)",
                album.getPhotos().size()));

        // The click handler is set again on every bind so a reused row reports the album it shows
        // now; album is final so the handler can capture it.
        albumViewHolder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAlbumClick(album);
                }
            }
        });
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                .item_gallery_album, viewGroup, false);

        return new AlbumViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Caches the row's views so binding does not search the layout each time.
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder {

        ViewGroup frameLayout;
        ImageView thumbnailView;
        TextView titleView;
        TextView countView;

        AlbumViewHolder(View itemView) {

            super(itemView);
            frameLayout = (ViewGroup) itemView.findViewById(R.id.photoFrameItemLayout);
            thumbnailView = (ImageView) itemView.findViewById(R.id.thumbnailView);
            titleView = (TextView) itemView.findViewById(R.id.titleView);
            countView = (TextView) itemView.findViewById(R.id.itemCountView);
        }
    }
}
