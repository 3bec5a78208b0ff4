/*
 * Runs the photo-frame flow under Robolectric, from picking a frame and a photo in
 * SelectPhotoFrameActivity to placing, moving, filtering, decorating and saving in
 * EditorPhotoFrameActivity. Started activities are read from the shadow activity and their results
 * fed back with receiveResult, sometimes after building the started screen itself so its real
 * result is passed on. Work that background threads post back is awaited by idling the main looper
 * in waitFor. The helpers write real PNG files of given sizes, build multi-pointer touch events
 * and read back the photo's image matrix.
 */
package com.beldarex.photoframe.activity;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.model.Frame;
import app.database.FrameDbHelper;
import app.editor.frames.model.FrameItem;
import app.media.ImagePicker;
import app.media.StoragePaths;
import app.media2.BitmapCache;

import com.common.activity.AddTextItemActivity;
import com.common.activity.PreviewActivity;
import com.common.activity.StickersActivity;
import com.photoframe.bedroomphotoframe.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EditorPhotoFrameActivityTest {

    @Test
    public void pickingAPhotoForAFrameOpensTheEditor() throws Exception {
        // setup runs the whole lifecycle up to resume; the idle lets the frame grid lay out so
        // choose can find its view holders.
        SelectPhotoFrameActivity list = Robolectric.buildActivity(SelectPhotoFrameActivity.class).setup().get();
        idle();
        ShadowActivity shadow = shadowOf(list);

        // Camera without its permission: the permission request
        choose(list, 1, 1);
        // Without CAMERA granted, choosing the camera asks for it with request code 101 and starts
        // nothing.
        assertEquals(101, shadow.getLastRequestedPermission().requestCode);

        // Camera with it: the capture goes to the crop stand-in, which can't read this one and errs
        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(list, 1, 1);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(111, camera.requestCode);
        // The capture must go to ImagePicker's fixed camera uri, the file the list reads back when
        // the result arrives.
        assertEquals(ImagePicker.getCameraImageUri(), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Writes non-image bytes where the capture is read from, so the crop screen fails on it.
        try (OutputStream out = new FileOutputStream(new File(list.getExternalCacheDir(), "pickImageResult.jpeg"))) {
            out.write("no image".getBytes());
        }
        shadow.receiveResult(camera.intent, RESULT_OK, null);
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, crop(list));
        // After a failed crop nothing is started and the list stays open.
        assertNull(shadow.getNextStartedActivity());
        assertFalse(list.isFinishing());

        // Gallery: a 90 x 60 photo, cropped to its square, opens the editor on frame 3
        choose(list, 2, 0);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(222, gallery.requestCode);
        shadow.receiveResult(gallery.intent, RESULT_OK, new Intent().setData(Uri.fromFile(png(list.getCacheDir(), "photo.png", 90, 60))));
        assertEquals(RESULT_OK, crop(list));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(EditorPhotoFrameActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(2, editor.getIntExtra("position", -1));
        // Cropping to a square keeps the shorter side: min(90, 60) = 60 pixels wide.
        assertEquals(60, BitmapFactory.decodeFile(editor.getStringExtra("file")).getWidth());
        // The list finishes once it has opened the editor.
        assertTrue(list.isFinishing());
    }

    @Test
    public void thePhotoSitsInTheFrameAndFollowsTouch() throws Exception {
        // Position 1 with a 100 x 50 photo.
        EditorPhotoFrameActivity editor = editor(1, 100, 50);
        ImageView photo = editor.findViewById(R.id.photo_view);
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) photo.getLayoutParams();
        // Frame 2: preview 800 x 800, layer image 280 x 380 at 39, 0
        assertEquals(Arrays.asList(39, 0, 280, 380), Arrays.asList(place.leftMargin, place.topMargin, place.width, place.height));
        // The frame image is shown at its full 800-pixel width.
        assertEquals(800, bitmapOf(editor.findViewById(R.id.frame_view)).getWidth());
        // The photo covers its place: scale 380 / 50, centred across
        assertMatrix(photo, 7.6f, 0f, -240f, 0f);
        // Once the filter thumbnails fill the panel, the whole scaled frame still fits its box
        RecyclerView thumbnails = editor.findViewById(R.id.recycler_view);
        waitFor(() -> thumbnails.getChildCount() > 1);
        View area = editor.findViewById(R.id.editing_area);
        // The editing area may be scaled down to fit; its scaled size is checked against its
        // parent's size.
        View box = (View) area.getParent();
        assertTrue(area.getHeight() * area.getScaleY() <= box.getHeight());
        assertTrue(area.getWidth() * area.getScaleX() <= box.getWidth());

        // A one-finger drag from (10, 10) to (30, 50) moves by (20, 40): dx -240 + 20 = -220, dy 0
        // + 40 = 40, scale unchanged.
        touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        touch(photo, MotionEvent.ACTION_MOVE, 30, 50);
        touch(photo, MotionEvent.ACTION_UP, 30, 50);
        assertMatrix(photo, 7.6f, 0f, -220f, 40f);

        // Two fingers twice as far apart and turned by a quarter
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger lands 100 pixels to the right of the first.
        touch(photo, MotionEvent.ACTION_POINTER_DOWN, 100, 100, 200, 100);
        // The second finger moves to 200 pixels straight below the first: distance doubles and the
        // line turns by 90 degrees, so the matrix holds 7.6 × 2 = 15.2 as cos 90° × 15.2 = 0 in
        // MSCALE_X and sin 90° × 15.2 = 15.2 in MSKEW_Y.
        touch(photo, MotionEvent.ACTION_MOVE, 100, 100, 100, 300);
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        assertEquals(0f, values[Matrix.MSCALE_X], 0.01f);
        assertEquals(15.2f, values[Matrix.MSKEW_Y], 0.01f);
    }

    @Test
    public void aFilterThumbnailReplacesThePhoto() throws Exception {
        EditorPhotoFrameActivity editor = editor(0, 120, 90);
        // The cache holds the picked photo at its full 120-pixel width.
        assertEquals(120, BitmapCache.getInstance().getBitmap("selectedImageBitmap").getWidth());
        RecyclerView thumbnails = editor.findViewById(R.id.recycler_view);
        waitFor(() -> thumbnails.getChildCount() > 1);

        thumbnails.getChildAt(1).performClick();
        Bitmap shown = bitmapOf(editor.findViewById(R.id.photo_view));
        // The filtered picture is 118 x 88, two pixels narrower and shorter than the 120 x 90
        // photo; the test fixes that size.
        assertEquals(Arrays.asList(118, 88), Arrays.asList(shown.getWidth(), shown.getHeight()));
    }

    @Test
    public void stickersComeFromTheRowAndFromTheStickerScreen() throws Exception {
        EditorPhotoFrameActivity editor = editor(0, 100, 50);
        FrameLayout area = editor.findViewById(R.id.editing_area);
        editor.findViewById(R.id.btn_sticker).performClick();
        // Opening the sticker panel posts its work, so the looper is idled before waiting for the
        // row.
        idle();
        RecyclerView row = editor.findViewById(R.id.rv_horizontal_image);
        waitFor(() -> row.getChildCount() > 0);
        row.getChildAt(0).performClick();
        // The editing area already holds two children, so the first sticker becomes the third
        // view, shown 96 pixels wide.
        assertEquals(3, area.getChildCount());
        assertEquals(96, bitmapOf(area.getChildAt(2)).getWidth());

        editor.findViewById(R.id.btn_more).performClick();
        ShadowActivity.IntentForResult more = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(StickersActivity.class.getName(), more.intent.getComponent().getClassName());
        // The sticker screen is built from the very intent the editor started, so its result can
        // be handed back as if it returned.
        StickersActivity stickers = Robolectric.buildActivity(StickersActivity.class, more.intent).setup().get();
        waitFor(() -> stickers.findViewById(R.id.rv_sticker) != null
                && ((RecyclerView) stickers.findViewById(R.id.rv_sticker)).getChildCount() > 0);
        ((RecyclerView) stickers.findViewById(R.id.rv_sticker)).getChildAt(1).performClick();
        // The sticker screen's own result code and intent go back to the editor, which adds a
        // fourth child.
        shadowOf(editor).receiveResult(more.intent, shadowOf(stickers).getResultCode(), shadowOf(stickers).getResultIntent());
        assertEquals(4, area.getChildCount());
        assertNotNull(bitmapOf(area.getChildAt(3)));
    }

    @Test
    public void aTextComesBackInItsColourAndFont() throws Exception {
        EditorPhotoFrameActivity editor = editor(0, 100, 50);
        FrameLayout area = editor.findViewById(R.id.editing_area);
        editor.findViewById(R.id.btn_text).performClick();
        Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(AddTextItemActivity.class.getName(), started.getComponent().getClassName());

        // Empty content adds nothing: the area keeps its two children.
        shadowOf(editor).receiveResult(started, RESULT_OK, new Intent().putExtra("content", ""));
        assertEquals(2, area.getChildCount());
        shadowOf(editor).receiveResult(started, RESULT_OK, new Intent().putExtra("content", "Hello")
                .putExtra("color", Color.RED).putExtra("font", "DejaVuSerif"));
        TextView text = (TextView) area.getChildAt(2);
        assertEquals("Hello", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        // The font name resolves to its asset file, "fonts/" plus the name plus ".ttf", which the
        // typeface shadow reports as its family name.
        assertEquals("fonts/DejaVuSerif.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void aDownloadedFrameIsStoredAndBecomesTheFrame() throws Exception {
        EditorPhotoFrameActivity editor = editor(0, 100, 50);
        editor.findViewById(R.id.btn_frames).performClick();
        ShadowActivity.IntentForResult more = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MorePhotoFramesActivity.class.getName(), more.intent.getComponent().getClassName());

        // The two files MorePhotoFramesActivity downloads
        File folder = new File(StoragePaths.externalRootPath + "Frame Editor/photo frame/.frameImage");
        png(folder, "frame_7.png", 600, 500);
        png(folder, "shape_7.png", 200, 300);
        // The last two numbers become the photo's left and top margins, as the layout check below
        // shows.
        FrameItem item = new FrameItem(7, "", "", "", "frame_7.png", "shape_7.png", 50, 60);
        // A stored frame of another type with the same id, which saving this one again leaves as it is
        new FrameDbHelper(editor).getWritableDatabase().execSQL(
                "insert into frame_table (frame_id, frame_type, frame_name) values (7, 2, 'other.png')");
        // The same frame is delivered twice, so saving a frame that is already stored is
        // exercised.
        shadowOf(editor).receiveResult(more.intent, RESULT_OK, new Intent().putExtra("frameItem", item));
        shadowOf(editor).receiveResult(more.intent, RESULT_OK, new Intent().putExtra("frameItem", item));

        // The stored photo frame keeps the downloaded file name.
        assertEquals("frame_7.png", new FrameDbHelper(editor).loadFrames(Frame.Type.idOf(Frame.Type.PHOTO_FRAME)).get(0).getName());
        Cursor other = new FrameDbHelper(editor).getReadableDatabase().rawQuery(
                "select frame_name from frame_table where frame_type = 2", null);
        assertTrue(other.moveToFirst());
        assertEquals("other.png", other.getString(0));
        other.close();
        // The frame view shows the 600-wide downloaded frame, and the photo takes the shape's 200
        // x 300 size at the item's 50, 60.
        assertEquals(600, bitmapOf(editor.findViewById(R.id.frame_view)).getWidth());
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) editor.findViewById(R.id.photo_view).getLayoutParams();
        assertEquals(Arrays.asList(50, 60, 200, 300), Arrays.asList(place.leftMargin, place.topMargin, place.width, place.height));
    }

    @Test
    public void saveWritesThePictureAndOpensThePreview() throws Exception {
        // An older picture in the output folder, dated far back so the new file sorts before it.
        File older = png(new File(StoragePaths.externalRootPath + "Frame Editor/photo frame"), "older.png", 10, 10);
        older.setLastModified(1000);
        EditorPhotoFrameActivity editor = editor(1, 60, 80);
        shadowOf(editor).clickMenuItem(R.id.action_save);

        Intent preview = shadowOf(editor).getNextStartedActivity();
        ArrayList<String> files = preview.getStringArrayListExtra("files");
        // The new picture comes first, then the older one.
        assertEquals(Arrays.asList(files.get(0), older.getPath()), files);
        // The saved picture is 800 pixels wide, the size of the frame image.
        assertEquals(800, BitmapFactory.decodeFile(files.get(0)).getWidth());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files.get(0)));
        // The preview opens on the first file, the new picture.
        assertEquals(0, preview.getIntExtra("position", -1));
        assertEquals("Frame Editor", preview.getStringExtra("appName"));
        PreviewActivity pager = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        // The preview pager holds one page per file.
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    private static void idle() {
        // Runs every task already queued on the main looper, without advancing time past anything
        // scheduled later.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds, for work that background threads post back.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, before the final assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Creates the folder if needed and writes a blank PNG of the given size; an existing file of
     * that name is overwritten.
     */
    private static File png(File folder, String name, int width, int height) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static EditorPhotoFrameActivity editor(int position, int width, int height) throws IOException {
        // Each call rewrites "photo.png" in the cache folder, so the editor always reads a photo
        // of the requested size.
        File photo = png(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png", width, height);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorPhotoFrameActivity.class)
                .putExtra("file", photo.getPath()).putExtra("position", position);
        // As on a device, the first frame is laid out before the panel's fragment and its thumbnails arrive.
        EditorPhotoFrameActivity editor = Robolectric.buildActivity(EditorPhotoFrameActivity.class, intent)
                .create().visible().start().postCreate(null).resume().get();
        // Lets the looper run what the lifecycle posted before the test looks at views.
        idle();
        return editor;
    }

    private static Bitmap bitmapOf(View imageView) {
        // Throws ClassCastException unless the view is an ImageView showing a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    /**
     * Taps the frame at the position in the list and picks the item of ImagePicker's dialog.
     */
    private static void choose(SelectPhotoFrameActivity list, int frame, int item) {
        RecyclerView grid = list.findViewById(R.id.rv_more_frames);
        // findViewHolderForAdapterPosition gives null for a position not laid out, so the grid
        // must already be laid out.
        grid.findViewHolderForAdapterPosition(frame).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        // Lets the dialog's choice and the activity it starts run before the caller checks.
        idle();
    }

    /**
     * Runs the crop stand-in the list started and hands its result back; returns the result code.
     */
    private static int crop(SelectPhotoFrameActivity list) {
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, started.requestCode);
        // Only create is run; the crop screen sets its result there for the test to read.
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, started.intent).create().get();
        // Clears what was started so far, so the caller's next getNextStartedActivity sees only
        // what the list starts after the crop result.
        shadowOf(list).clearNextStartedActivities();
        shadowOf(list).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return shadowOf(crop).getResultCode();
    }

    private static void assertMatrix(ImageView view, float scale, float skew, float dx, float dy) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // Each value may differ by 0.01 to allow for float rounding.
        assertEquals(scale, values[Matrix.MSCALE_X], 0.01f);
        assertEquals(skew, values[Matrix.MSKEW_X], 0.01f);
        assertEquals(dx, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(dy, values[Matrix.MTRANS_Y], 0.01f);
    }

    private static void touch(View view, int action, float... xy) {
        // The values come in x, y pairs, one pair per pointer; pointer ids run from 0 in that
        // order.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, x and y precision 1, and meta state, buttons, device, edge
        // flags, source and flags all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
