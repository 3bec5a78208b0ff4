/*
 * Tests the photo picker against an in-memory ContentProvider registered under the MediaStore
 * authority. Three 8x8 PNGs are inserted, two in bucket 1 "Holiday" and one in bucket 2 "Family",
 * and the picker is opened with a limit of two. The test walks from the album list into an album
 * and selects up to the limit. It checks the over-limit toast, removes one photo through the strip
 * and sees done refused. It then goes back, picks from the other album, and checks that done
 * returns the chosen paths in order. The helpers all read views from the shared activity field, so
 * they work only after the test has set it.
 */
package com.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.photoframe.bedroomphotoframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.ui.AlbumImageFragment;
import app.ui.PhotoPickerFragment;

@RunWith(RobolectricTestRunner.class)
public class SelectionPhotoActivityTest {

    /** The device's media store: keeps the inserted rows and answers a query with the asked columns. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Rows are kept in insertion order, and query ignores the uri, selection, arguments and
         * sort order, so every query returns every row.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the requested columns are filled; a column that a row lacks comes back as null,
            // because ContentValues.get returns null for a missing key.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The returned id is the new row count, so the first insert gets id 1.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private SelectionPhotoActivity activity;

    /**
     * Writes an 8x8 PNG into the app's files directory and inserts a row with its path, album id
     * and name, and a fixed DATE_TAKEN. It returns the absolute path so the test can compare it
     * with the picker's result.
     */
    private String addImage(long bucket, String album, String name) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Images.Media.BUCKET_ID, bucket);
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        row.put(MediaStore.Images.Media.DATE_TAKEN, 1600000000000L);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file.getAbsolutePath();
    }

    /** Idles the main looper until the albums, loaded on a background thread, show; then the row named. */
    private View album(String name) {
        // Busy-polls for up to 5 seconds. A row counts only when its title matches and its
        // thumbnail already has a drawable, so the image loading has finished too. It returns null
        // on timeout: assertNotNull catches that for "Holiday", while the "Family" lookups would
        // throw a NullPointerException.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView albums = activity.findViewById(R.id.listView);
            // The list can be null until the picker fragment's view exists.
            for (int i = 0; albums != null && i < albums.getChildCount(); i++) {
                View row = albums.getChildAt(i);
                ImageView thumbnail = row.findViewById(R.id.thumbnailView);
                if (name.equals(((TextView) row.findViewById(R.id.titleView)).getText().toString())
                        && thumbnail.getDrawable() != null) {
                    return row;
                }
            }
        }
        return null;
    }

    private void tapPhoto(int position) {
        GridView grid = activity.findViewById(R.id.gridView);
        // Builds a fresh item view from the adapter and passes the position as both position and
        // id, so the grid's click listener runs as it would for a real tap.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String count() {
        return ((TextView) activity.findViewById(R.id.imageCountView)).getText().toString();
    }

    @Test
    public void albumsPhotosSelectionAndDone() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        addImage(1, "Holiday", "beach.png");
        String hill = addImage(1, "Holiday", "hill.png");
        String mum = addImage(2, "Family", "mum.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectionPhotoActivity.class)
                .putExtra("imageCount", 2);
        activity = Robolectric.buildActivity(SelectionPhotoActivity.class, intent).setup().get();

        View holiday = album("Holiday");
        assertNotNull(holiday);
        // Each album row shows its photo count in parentheses: 2 for bucket 1, 1 for bucket 2.
        assertEquals("(2)", ((TextView) holiday.findViewById(R.id.itemCountView)).getText().toString());
        assertEquals("(1)", ((TextView) album("Family").findViewById(R.id.itemCountView)).getText().toString());

        holiday.findViewById(R.id.photoFrameItemLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping an album replaces the container's fragment with that album's photo grid.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof AlbumImageFragment);
        tapPhoto(0);
        tapPhoto(1);
        // The counter shows the limit and the number chosen: after two taps it reads "(2)".
        assertEquals("Please select 2 photos (2)", count());
        // A third tap at the limit adds nothing and shows a toast, so the strip still holds two
        // entries.
        tapPhoto(0);
        assertEquals("You need only 2 photos", ShadowToast.getTextOfLatestToast());
        RecyclerView strip = activity.findViewById(R.id.selectedImageRecyclerView);
        assertEquals(2, strip.getChildCount());
        // Removing the first strip entry drops the count to 1; the final result holds hill then
        // mum, so the entry removed was beach, the first one picked.
        strip.getChildAt(0).findViewById(R.id.deleteView).performClick();
        assertEquals("Please select 2 photos (1)", count());

        activity.findViewById(R.id.btn_done).performClick();
        // Done with fewer photos than the limit is refused with a toast, and the activity stays
        // open.
        assertEquals("Please select 2 photos first", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Back from an album's photo grid returns to the album list instead of closing the
        // activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof PhotoPickerFragment);
        album("Family").findViewById(R.id.photoFrameItemLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapPhoto(0);
        activity.findViewById(R.id.btn_done).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<String> selected = shadowOf(activity).getResultIntent().getStringArrayListExtra("selectedImages");
        // The result lists the remaining selections in the order they were picked, across albums.
        assertEquals(List.of(hill, mum), selected);
    }
}
