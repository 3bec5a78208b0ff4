/*
 * Keeps two static lists shared process-wide: photos queued by addFilter, and the thumbnails
 * produced by processThumbnails, which scales each queued bitmap to a square of the thumbnail
 * dimension and runs its filter. clear starts both lists afresh.
 */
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

    public static void addFilter(Photo photo)
    {
        filters.add(photo);
    }

    public static List<Photo> processThumbnails(Context context)
    {
        Photo photo;
        // The update clause appends each photo only after its body has replaced the bitmap. A
        // second call without clear adds the same photos again.
        for (Iterator<Photo> iterator = filters.iterator(); iterator.hasNext(); thumbnails.add(photo))
        {
            photo = iterator.next();
            float size = context.getResources().getDimension(DimenIds.thumbnail_size);
            photo.bitmap = Bitmap.createScaledBitmap(photo.bitmap, (int)size, (int)size, false);
            photo.bitmap = photo.processor.processFilter(photo.bitmap);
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
