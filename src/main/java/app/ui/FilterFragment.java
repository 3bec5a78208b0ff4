/*
 * Shows a horizontal strip of filter previews and applies the tapped filter to the image stored in
 * BitmapCache under "selectedImageBitmap". The filtered result is handed to an ImageCallback.
 * Previews are built on a worker thread: a 200 by 200 sample bitmap is paired with each filter
 * from FilterProvider, processed by FilterThumbnails, and then swapped into the adapter's list on
 * the UI thread. The callback sits in a static field set by newInstance, so every instance shares
 * it and each new call replaces it.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FilterAdapter;
import app.media2.BitmapCache;
import app.util.ImageLoader;
import app.resources.FilterProvider;
import app.filters.FilterThumbnails;
import app.filters.Photo;

import com.photoframe.bedroomphotoframe.R;
import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends Fragment implements FilterAdapter.OnFilterSelectedListener {

    private static ImageCallback callback;

    static {
        // Loaded once, when the class is first initialized, because the photofilters processors
        // call into this native library.
        System.loadLibrary("NativeImageProcessor");
    }

    private FilterAdapter filterAdapter;
    /**
     * The adapter holds this same list object, so the list is changed only on the UI thread and is
     * followed by a notify.
     */
    private List<Photo> filters;
    private Context context;

    public interface ImageCallback {
        void onImageReady(Bitmap bm);
    }

    public static FilterFragment newInstance(ImageCallback cb) {
        callback = cb;
        return new FilterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_image, container, false);
        filters = new ArrayList<>();
        filterAdapter = new FilterAdapter(filters, this);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(filterAdapter);

        // Passing null makes the previews come from the "dog.jpg" asset rather than from a user
        // image.
        applyFilters(null);
        return view;
    }


    // builds the filter thumbnails on a background thread, from the sample asset image when no bitmap is given
    private void applyFilters(final Bitmap originalBitmap) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                int requiredWidth = 200;
                int requiredHeight = 200;

                // A user bitmap is center-cropped to 200 by 200, while the asset is decoded
                // already scaled to that size. If neither step yields a bitmap, the strip stays
                // empty.
                if (originalBitmap == null) {
                    bitmap = ImageLoader.decodeScaledAssetBitmap(context, "dog.jpg", requiredWidth, requiredHeight);
                } else {
                    bitmap = ImageLoader.centerCrop(originalBitmap, requiredWidth, requiredHeight);
                }

                if (bitmap == null) {
                    return;
                }

                // The thumbnail lists are cleared first so a second run does not append
                // duplicate thumbnails.
                FilterThumbnails.clear();

                // This first entry has no processor, so the strip starts with an unfiltered
                // preview; with N filters the strip has N + 1 items.
                Photo photo = new Photo();
                photo.bitmap = bitmap;
                FilterThumbnails.addFilter(photo);

                List<Filter> filtersList = FilterProvider.getFilters(context);

                for (Filter filter : filtersList) {
                    Photo p = new Photo();
                    p.bitmap = bitmap;
                    p.processor = filter;
                    FilterThumbnails.addFilter(p);
                }
                final List<Photo> thumbnails = FilterThumbnails.processThumbnails(context);
                // if activity is null
                if (getActivity() == null) return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter was built on this same list instance, so it is refilled
                        // here, on the UI thread, right before the adapter is told.
                        filters.clear();
                        filters.addAll(thumbnails);
                        filterAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        thread.start();
    }

    @Override
    public void onFilterSelected(Filter processor) {

        if (callback != null) {
            Bitmap originalBitmap = BitmapCache.getInstance().getBitmap("selectedImageBitmap");
            if (originalBitmap != null) {
                // The copy is two pixels smaller on each side, so 1000 by 800 becomes 998 by 798.
                // Because the size differs, createScaledBitmap returns a new bitmap, and the
                // filter is handed that copy rather than the cached original. A source of 2 pixels
                // or less on either side gives a size that createScaledBitmap rejects.
                Bitmap bitmap = Bitmap.createScaledBitmap(originalBitmap,
                        originalBitmap.getWidth() - 2, originalBitmap.getHeight() - 2, true);
                Bitmap newFilteredBitmap = processor.processFilter(bitmap);
                callback.onImageReady(newFilteredBitmap);
            }
        }
    }
}
