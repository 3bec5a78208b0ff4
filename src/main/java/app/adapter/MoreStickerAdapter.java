/*
 * Shows stickers in a RecyclerView using the item_more_sticker layout and passes a tapped sticker
 * to an optional StickerListener. Each image path joins basePath and fileName directly, so
 * basePath "a/" with fileName "b.png" gives "a/b.png". The constructor keeps the given list, so
 * the item count follows its current size.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.photoframe.bedroomphotoframe.R;

import java.util.ArrayList;

import app.listener.StickerListener;
import app.model.Sticker;
import app.util.ImageLoader;

public class MoreStickerAdapter extends RecyclerView.Adapter<MoreStickerAdapter.MoreStickerViewHolder> {

    private ArrayList<Sticker> stickers;
    private StickerListener listener;

    public MoreStickerAdapter(ArrayList<Sticker> stickers, StickerListener listener) {
        this.stickers = stickers;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MoreStickerViewHolder holder, int i) {

        final Sticker sticker = stickers.get(i);
        ImageLoader.load(holder.imageView.getContext(), holder.imageView, sticker.basePath + sticker.fileName);
        // Set on each bind so a reused row reports the sticker it now shows; a null listener makes
        // taps do nothing.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStickerClick(sticker);
                }
            }
        });
    }

    @Override
    public MoreStickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_more_sticker, viewGroup, false);
        return new MoreStickerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    class MoreStickerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Final because it is looked up once, when the holder is built.
         */
        final ImageView imageView;

        MoreStickerViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }

    }
}
