package app.filters;

import android.content.Context;
import android.graphics.Bitmap;

import app.resources.DimenIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FilterThumbnails
{

    public FilterThumbnails()
    {
    }

    /**
     * The list is static and shared process-wide until clear() replaces it.
     */
    public static void addFilter(Photo bitmapfilter)
    {
        filters.add(bitmapfilter);
    }

    public static List<Photo> processThumbnails(Context context)
    {
        Photo bitmapfilter;
        // Each Photo is appended to thumbnails after its bitmap is replaced. Calling again without
        // clear() re-scales, re-filters and duplicates entries.
        for (Iterator<Photo> iterator = filters.iterator(); iterator.hasNext(); thumbnails.add(bitmapfilter))
        {
            bitmapfilter = iterator.next();
            float size = context.getResources().getDimension(DimenIds.thumbnail_size);
            // The dimension is truncated to int and the thumbnail is square.
            bitmapfilter.bitmap = Bitmap.createScaledBitmap(bitmapfilter.bitmap, (int)size, (int)size, false);
            bitmapfilter.bitmap = bitmapfilter.processor.processFilter(bitmapfilter.bitmap);
        }

        return thumbnails;
    }

    public static void clear()
    {
        filters = new ArrayList<>();
        thumbnails = new ArrayList<>();
    }

    private static List<Photo> filters = new ArrayList<>(10);
    private static List<Photo> thumbnails = new ArrayList<>(10);

}
