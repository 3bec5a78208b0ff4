package app.resources;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter;

import java.util.ArrayList;
import java.util.List;

import app.curves.CurveBuilder;
import app.curves.CurvePoint;

/**
 * The named photo filters, each a tone curve: knots (x, y) in 0..255 for all channels together and
 * for red, green and blue; a null curve leaves that channel as it is.
 */
public final class FilterProvider
{

    public static List<Filter> getFilters(Context context)
    {
        List<Filter> filters = new ArrayList<>();
        filters.add(filter(context, StringIds.amazon, null, null, null, knots(0, 0, 128, 150, 255, 255)));
        filters.add(filter(context, StringIds.whisper, knots(0, 40, 128, 140, 255, 230), null, null, null));
        filters.add(filter(context, StringIds.april, null, knots(0, 0, 128, 145, 255, 255), null,
                knots(0, 0, 128, 115, 255, 255)));
        filters.add(filter(context, StringIds.oldman, knots(0, 30, 255, 220), knots(0, 0, 128, 140, 255, 255), null,
                knots(0, 0, 128, 110, 255, 230)));
        filters.add(filter(context, StringIds.cruz, knots(0, 0, 64, 40, 192, 215, 255, 255), null, null, null));
        filters.add(filter(context, StringIds.mars, null, knots(0, 0, 100, 130, 255, 255),
                knots(0, 0, 128, 120, 255, 245), null));
        filters.add(filter(context, StringIds.adele, knots(0, 0, 128, 105, 255, 240), null, null, null));
        filters.add(filter(context, StringIds.clarendon, knots(0, 0, 64, 50, 192, 210, 255, 255), null, null,
                knots(0, 20, 255, 255)));
        filters.add(filter(context, StringIds.audrey, knots(0, 0, 128, 155, 255, 255), null, null, null));
        filters.add(filter(context, StringIds.bluemess, null, knots(0, 0, 128, 115, 255, 240), null,
                knots(0, 40, 128, 160, 255, 255)));
        filters.add(filter(context, StringIds.struck, knots(0, 50, 128, 128, 255, 255), null, null, null));
        filters.add(filter(context, StringIds.rise, knots(0, 20, 128, 150, 255, 255), knots(0, 0, 128, 140, 255, 255),
                null, null));
        filters.add(filter(context, StringIds.starlit, knots(0, 0, 90, 60, 200, 220, 255, 255), null, null,
                knots(0, 30, 255, 230)));
        filters.add(filter(context, StringIds.metropolis, knots(0, 20, 128, 128, 255, 235), null,
                knots(0, 0, 128, 120, 255, 250), null));
        filters.add(filter(context, StringIds.lime, null, null, knots(0, 0, 128, 155, 255, 255), null));
        filters.add(filter(context, StringIds.haan, knots(0, 15, 128, 135, 255, 240), null,
                knots(0, 0, 128, 138, 255, 255), knots(0, 25, 255, 220)));
        return filters;
    }

    private static Filter filter(Context context, int nameId, CurvePoint[] rgb, CurvePoint[] red,
                                 CurvePoint[] green, CurvePoint[] blue)
    {
        Filter filter = new Filter();
        filter.setName(context.getString(nameId));
        filter.addSubFilter(new ToneCurveSubFilter(table(rgb), table(red), table(green), table(blue)));
        return filter;
    }

    private static int[] table(CurvePoint[] knots)
    {
        return knots == null ? null : CurveBuilder.buildLookupTable(knots);
    }

    // Pairs of x, y.
    private static CurvePoint[] knots(float... xy)
    {
        CurvePoint[] points = new CurvePoint[xy.length / 2];
        for (int i = 0; i < points.length; i++)
        {
            points[i] = new CurvePoint(xy[2 * i], xy[2 * i + 1]);
        }
        return points;
    }
}
