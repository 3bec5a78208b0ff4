/*
 * Pairs a bitmap, initially null, with a new Filter that processes it.
 */
package app.filters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class Photo
{

    public Photo()
    {
        bitmap = null;
        processor = new Filter();
    }

    public Bitmap bitmap;
    public Filter processor;
}
