/*
 * Shows filter preview images in a strip, highlights the selected one with a green background, and
 * reports a newly chosen filter to an optional listener. selectedPosition starts at 0, so the
 * first item is highlighted before any tap. A tap on another item hands that item's processor to
 * the listener, stores its position and redraws every row so only the new choice keeps the
 * highlight.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.photoframe.bedroomphotoframe.R;
import com.zomato.photofilters.imageprocessors.Filter;

import java.util.List;

import app.filters.Photo;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private List<Photo> items;
    /**
     * Index of the highlighted item, starting with the first.
     */
    private int selectedPosition = 0;
    private OnFilterSelectedListener listener;

    public interface OnFilterSelectedListener {
        void onFilterSelected(Filter filter);
    }

    public FilterAdapter(List<Photo> items, OnFilterSelectedListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final FilterViewHolder holder, int i) {
        ImageView imageView = holder.imageView;
        // Non-selected rows get a transparent background so a reused view drops a highlight it had
        // before.
        imageView.setBackgroundColor(selectedPosition == i
                ? ContextCompat.getColor(imageView.getContext(),
                android.R.color.holo_green_dark) : Color.TRANSPARENT);

        final Photo photo = items.get(holder.getAdapterPosition());

        holder.imageView.setImageBitmap(photo.bitmap);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NO_POSITION means the holder no longer matches an item, so the tap is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                // Tapping the item that is already selected does nothing, so the listener is not
                // told twice about the same filter.
                if (holder.getAdapterPosition() != selectedPosition) {
                    if (listener != null) {
                        listener.onFilterSelected(photo.processor);
                    }
                    selectedPosition = holder.getAdapterPosition();
                    // A full rebind is needed because both the old and the new row change
                    // background.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter_image,
                viewGroup, false);

        return new FilterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        FilterViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_item);
        }
    }
}
