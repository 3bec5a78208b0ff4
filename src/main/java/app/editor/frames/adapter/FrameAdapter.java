package app.editor.frames.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.photoframe.bedroomphotoframe.R;

import java.util.List;

import app.editor.frames.model.FrameItem;
import app.util.ImageLoader;

/**
 * Grid of the thumbnails of frames that can be downloaded.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

    public interface OnFrameClickListener {
        void onFrameSelected(FrameItem frame);
    }

    private List<FrameItem> items;
    private OnFrameClickListener listener;

    public FrameAdapter(List<FrameItem> items, OnFrameClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int i) {
        final FrameItem item = items.get(i);
        ImageLoader.load(holder.imageView.getContext(), holder.imageView, item.getThumbPath() + item.getFrameThumb());
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFrameSelected(item);
                }
            }
        });
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_frame, viewGroup, false);
        return new FrameViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class FrameViewHolder extends RecyclerView.ViewHolder {

        final ImageView imageView;

        FrameViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.frameImage);
        }
    }
}
