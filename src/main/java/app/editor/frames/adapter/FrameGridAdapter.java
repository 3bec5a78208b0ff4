package app.editor.frames.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.photoframe.bedroomphotoframe.R;

import java.util.List;

import app.core.model.Frame;
import app.util.ImageLoader;

/**
 * Grid of the previews of the built-in frames; a tap reports the frame's position.
 */
public class FrameGridAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

    public interface OnFrameSelectListener {
        void onFrameSelected(int position);
    }

    private List<Frame> frames;
    private OnFrameSelectListener listener;

    public FrameGridAdapter(List<Frame> frames, OnFrameSelectListener listener) {
        this.frames = frames;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final FrameAdapter.FrameViewHolder holder, int i) {
        Frame frame = frames.get(i);
        ImageLoader.load(holder.imageView.getContext(), holder.imageView, frame.getDirectory() + frame.getPreviewFile());
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onFrameSelected(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public FrameAdapter.FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_frame, viewGroup, false);
        return new FrameAdapter.FrameViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }
}
