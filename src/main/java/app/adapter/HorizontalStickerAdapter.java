/*
 * Shows stickers in a RecyclerView and passes a tapped sticker to an optional StickerListener.
 * Each image path joins basePath and fileName with no separator, so basePath "stickers/" and
 * fileName "star.png" load "stickers/star.png". Rows come from item_horizontal_sticker.
 */
package app.adapter;

import android.util.Log;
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

public class HorizontalStickerAdapter extends RecyclerView.Adapter<HorizontalStickerAdapter.StickerViewHolder> {

    private ArrayList<Sticker> stickers;
    private StickerListener listener;

    public HorizontalStickerAdapter(ArrayList<Sticker> stickers, StickerListener listener) {
        this.stickers = stickers;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int i) {
        final Sticker sticker = stickers.get(i);

        ImageLoader.load(holder.imageView.getContext(), holder.imageView, sticker.basePath + sticker.fileName);
        // The click handler is set on every bind so a reused row reports the sticker it shows now.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Logs the joined path at error level before passing the sticker on; nothing
                    // is logged when no listener is set.
                    Log.e("Hori_Sticker_Adapter", "sticker-> " + sticker.basePath + sticker.fileName);
                    listener.onStickerClick(sticker);
                }
            }
        });
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_horizontal_sticker, viewGroup, false);
        return new StickerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }


    /**
     * Caches the row's single ImageView.
     */
    class StickerViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        StickerViewHolder(View itemView) {

            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_item);
        }
    }

}
