/*
 * Shows the selected photo paths, each with a delete control that reports its path to an optional
 * listener. The adapter does not remove anything itself. The owner of the shared list removes the
 * path and then calls refreshList so the rows are drawn again.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.photoframe.bedroomphotoframe.R;

import java.util.ArrayList;

import app.util.ImageLoader;

public class SelectedPhotoAdapter extends RecyclerView.Adapter<SelectedPhotoAdapter.SelectedPhotoViewHolder> {

    private ArrayList<String> paths;
    private OnPhotoDeleteListener listener;

    public SelectedPhotoAdapter(ArrayList<String> paths, OnPhotoDeleteListener listener) {
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(SelectedPhotoViewHolder viewHolder, final int position) {
        ImageLoader.load(viewHolder.imageView.getContext(), viewHolder.imageView, paths.get(position));

        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The path is read from the shared list when the tap happens, at the position
                    // captured when the row was bound.
                    listener.onPhotoDelete(paths.get(position));
                }
            }
        });
    }

    /**
     * Redraws the rows after the shared path list changed.
     */
    public void refreshList() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public SelectedPhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_selected_photo, viewGroup, false);
        return new SelectedPhotoViewHolder(view);
    }

    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    static class SelectedPhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private View deleteView;

        SelectedPhotoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.selectedImage);
            deleteView = itemView.findViewById(R.id.deleteView);
        }
    }

    public interface OnPhotoDeleteListener {
        void onPhotoDelete(String path);
    }
}
