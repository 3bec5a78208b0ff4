/*
 * Lists fonts in an ArrayAdapter, each name drawn in its own typeface. getView and getDropDownView
 * both use bindView, so the closed view and the drop-down list look the same. bindView reuses a
 * recycled view through the holder kept in its tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.photoframe.bedroomphotoframe.R;

import java.util.List;

import app.model.FontItem;
import com.common.util.FontLoader;

public class FontAdapter extends ArrayAdapter<FontItem> {

    private LayoutInflater mInflater;

    private class FontViewHolder {

        TextView nameView;
    }

    public FontAdapter(Context context, List<FontItem> fonts) {
        super(context, R.layout.item_font, fonts);
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Inflates a row and stores its holder in the view tag when convertView is null; otherwise
     * takes the holder from the tag.
     */
    private View bindView(final int position, View convertView, ViewGroup parent) {
        final FontViewHolder holder;

        FontItem fontItem = getItem(position);

        if (convertView == null) {

            holder = new FontViewHolder();
            convertView = mInflater.inflate(R.layout.item_font, parent, false);

            holder.nameView = (TextView) convertView.findViewById(R.id.fontView);

            convertView.setTag(holder);
        } else {
            holder = (FontViewHolder) convertView.getTag();
        }

        // A null item leaves a reused view showing the previous font's name and typeface.
        if (fontItem != null) {
            holder.nameView.setText(fontItem.getName());
            // The typeface comes from FontLoader using the item's path.
            holder.nameView.setTypeface(FontLoader.getTypeface(getContext(), fontItem.getPath()));
        }

        return convertView;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }
}
