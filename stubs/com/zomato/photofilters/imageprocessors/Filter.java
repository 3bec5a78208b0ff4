// Stand-in for PhotoFilters (com.zomato.photofilters), for this project's build and tests.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * A named photo filter: its tone curves applied in the order they were added.
 */
public class Filter {

    private String name;
    private final List<ToneCurveSubFilter> subFilters = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addSubFilter(ToneCurveSubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /**
     * Returns a filtered copy; a filter without curves returns the bitmap itself.
     */
    public Bitmap processFilter(Bitmap bitmap) {
        if (subFilters.isEmpty()) {
            return bitmap;
        }
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        for (ToneCurveSubFilter subFilter : subFilters) {
            subFilter.process(result);
        }
        return result;
    }
}
