/*
 * Shows image paths in an ArrayAdapter, loading each path into the row's ImageView through
 * ImageLoader. A recycled row reuses the holder kept in its tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.photoframe.bedroomphotoframe.R;

import java.util.List;

import app.util.ImageLoader;

public class PhotoAdapter extends ArrayAdapter<String> {
    private LayoutInflater inflater;

    private class PhotoViewHolder {
        ImageView imageView;

    }

    public PhotoAdapter(Context context, List<String> objects) {
        super(context, R.layout.item_gallery_photo, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        // A null convertView means no row can be reused, so one is inflated and its holder stored
        // in the tag; otherwise the holder is read back from the tag.
        if (convertView == null) {
            holder = new PhotoViewHolder();
            convertView = inflater.inflate(R.layout.item_gallery_photo, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        ImageLoader.load(getContext(), holder.imageView, getItem(position));
        return convertView;
    }
}
