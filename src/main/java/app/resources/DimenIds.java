package app.resources;

import com.photoframe.bedroomphotoframe.R;

/**
 * Integer ids for dimension entries, referenced by field name.
 */
public final class DimenIds
{

    public static final int thumbnail_size = R.dimen.thumbnail_size;

}
