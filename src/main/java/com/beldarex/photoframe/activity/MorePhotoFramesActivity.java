/*
 * Shows a two-column grid of photo frames read from a JSON catalogue cached in shared preferences,
 * leaving out frames already in the local frame database and frames with no mask position. When
 * the device is online, tapping a frame shows a blocking progress dialog and starts two downloads
 * into the app's hidden frame folder: the full frame image and its 300x300 resized image. Both
 * download callbacks share the firstDownloadDone flag, so whichever success comes second returns
 * the chosen FrameItem to the caller through setResult and finishes. A failed download clears the
 * flag, dismisses the dialog and shows a toast, and the screen stays open.
 */
package com.beldarex.photoframe.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.FrameDbHelper;
import app.core.model.Frame;
import app.media.NetworkUtils;
import app.media.StoragePaths;
import app.downloader.DownloadError;
import app.downloader.DownloadListener;
import app.downloader.FileDownloader;
import app.editor.frames.adapter.FrameAdapter;
import app.editor.frames.model.FrameItem;

import com.tormezo.AdsManager;
import com.photoframe.bedroomphotoframe.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MorePhotoFramesActivity extends AppCompatActivity implements FrameAdapter.OnFrameClickListener {

    private final static String TAG = MorePhotoFramesActivity.class.getSimpleName();
    /**
     * Filled only by loadFrames and then handed to the adapter; it is never cleared.
     */
    private ArrayList<FrameItem> frameItems = new ArrayList<>();
    /**
     * A new dialog is created on each selection; the callbacks and finishWithFrame dismiss it only
     * when it is showing.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_photo_frames);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            String screenTitle = getResources().getString(R.string.activity_more_photo_frame);
            getSupportActionBar().setTitle(screenTitle);
        }

        // A missing or empty cached value skips loadFrames entirely, so the grid gets no adapter
        // and nothing is logged.
        String frameData = getSharedPreferences("QuickFrameShared", MODE_PRIVATE).getString("app_data", "");
        if (frameData != null && !frameData.isEmpty()) {
            loadFrames(frameData);
        }

        // The cast requires the application object to be an AdsManager; if it is not, the cast
        // throws instead of yielding null.
        AdsManager adsManager = (AdsManager) getApplicationContext();
        if (adsManager != null) {
            adsManager.showBannerAd((ViewGroup) findViewById(R.id.banner_ad_container));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Up arrow acts like Back, and the super result is still returned.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Expects a root object whose "data" string holds a second JSON document with a "url" object
     * and a "Frames" array. A JSONException stops parsing at that point, but items added before it
     * are kept and still shown.
     */
    private void loadFrames(String frameData) {
        try {
            JSONObject root = new JSONObject(frameData);
            String data = root.getString("data");

            JSONObject dataObject = new JSONObject(data);
            JSONObject urls = dataObject.getJSONObject("url");
            String namePath = urls.getString("frame_name_path");
            String thumbPath = urls.getString("frame_thumb_path");
            // For example, a resize path of ".../resize/" becomes ".../resize/300x300/", which
            // downloadFrame prefixes to the thumb name.
            String resizePath = urls.getString("frame_resize_path") + "300x300/";

            // Parses the "data" string again instead of reusing dataObject; the array is the same.
            JSONArray frames = new JSONObject(data).getJSONArray("Frames");
            int frameType = Frame.Type.idOf(Frame.Type.PHOTO_FRAME);
            FrameDbHelper frameStore = new FrameDbHelper(this);
            if (frames.length() > 0) {
                for (int i = 0; i < frames.length(); i++) {
                    JSONObject frameObject = frames.getJSONObject(i);
                    // getInt throws if a frame has no "id", which ends the whole loop through the
                    // catch below.
                    int frameId = frameObject.getInt("id");

                    // Only frames not stored locally yet and with a mask position are offered
                    boolean isFrameExist = frameStore.findFrameId(frameId, frameType) != -1;
                    if (!isFrameExist && !frameObject.isNull("mask_x") && !frameObject.isNull("mask_y")) {
                        FrameItem frameItem = new FrameItem(frameId, namePath, thumbPath, resizePath,
                                frameObject.getString("frame_name"), frameObject.getString("frame_thumb"),
                                frameObject.getInt("mask_x"), frameObject.getInt("mask_y"));
                        frameItems.add(frameItem);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // When no frame qualifies, the RecyclerView never receives a layout manager or an adapter.
        if (frameItems.size() > 0) {
            FrameAdapter mAdapter = new FrameAdapter(frameItems, this);
            RecyclerView mRecyclerView = ((RecyclerView) findViewById(R.id.rv_more_frames));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(mAdapter);
        } else {
            Log.e("MorePhotoFramesActivity", "findData-> no more frame");
        }
    }

    /**
     * With setCancelable(false), Back cannot close the dialog; only a download callback dismisses
     * it.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Downloading Frame");
        progressDialog.setMessage("Please wait a moment.");
        Log.e(TAG, "showProgressingDialog");
        // Skips showing the window while the activity is finishing, when showing it would fail.
        if (!isFinishing()) {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void onFrameSelected(FrameItem frame) {
        // When offline, a tap only shows a toast: no dialog and no download.
        if (NetworkUtils.isOnline(this)) {
            showProgressDialog();
            downloadFrame(frame);
        } else {
            Toast.makeText(this, "No internet connection. Turn on your internet, and then try again.", Toast.LENGTH_SHORT).show();
        }
    }

    // Set when the first of the two downloads (frame and shape) completes; the second one then finishes
    private boolean firstDownloadDone = false;

    private void downloadFrame(final FrameItem item) {
        // The folder path is the external root, then the app name, then "photo
        // frame/.frameImage/". mkdir creates only the last level, so a missing parent folder makes
        // it fail, and that failure is only logged; the downloads still start.
        String frameFolder = StoragePaths.externalRootPath + getResources().getString(R.string.app_name) + "/photo frame/.frameImage/";
        if (!(new File(frameFolder).exists())) {
            boolean result = new File(frameFolder).mkdir();
            if (result) {
                Log.e(TAG, "downloadFile-> mkdir-> frameFolder = true");
            } else {
                Log.e(TAG, "downloadFile-> mkdir-> frameFolder = false");
            }
        }

        // Reset for each new pair of downloads so state left by an earlier selection does not
        // count.
        firstDownloadDone = false;

        // The frame image URL is the name path plus the frame file name, and the file is saved
        // under that same name.
        final String frameUrl = item.getNamePath() + item.getFrameName();
        Log.e(TAG, "downloadFile-> frameUrl-> " + frameUrl);
        FileDownloader.download(frameUrl, frameFolder, item.getFrameName())
                .build()
                .start(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Log.e(TAG, "PRDownloader-> onDownloadComplete-> " + frameUrl);
                        // The flag is tested before it is set, so the first completion only sets
                        // it and the second, from either download in any order, finishes.
                        if (firstDownloadDone) {
                            finishWithFrame(item);
                        }
                        firstDownloadDone = true;
                    }

                    @Override
                    public void onError(DownloadError error) {
                        Log.e(TAG, "PRDownloader-> onError-> " + frameUrl);
                        // After this reset, a later success from the other download only sets the
                        // flag again; nothing finishes until another tap starts a new pair.
                        firstDownloadDone = false;
                        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            Toast.makeText(MorePhotoFramesActivity.this,
                                    "Failed to download image", Toast.LENGTH_SHORT).show();
                        }
                    }

                });

        // The resized image URL is the resize path (ending in 300x300/) plus the thumb name, saved
        // under the thumb name in the same folder.
        String shapeUrl = item.getResizePath() + item.getFrameThumb();
        Log.e(TAG, "downloadFile-> shapeUrl-> " + shapeUrl);
        FileDownloader.download(shapeUrl, frameFolder, item.getFrameThumb())
                .build()
                .start(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Log.e(TAG, "PRDownloader-> onDownloadComplete-> " + shapeUrl);
                        if (firstDownloadDone) {
                            finishWithFrame(item);
                        }
                        firstDownloadDone = true;
                    }

                    @Override
                    public void onError(DownloadError error) {
                        Log.e(TAG, "PRDownloader-> onError-> " + shapeUrl);
                        firstDownloadDone = false;
                        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            Toast.makeText(MorePhotoFramesActivity.this,
                                    "Failed to download image", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    /**
     * The dialog is dismissed only if the activity is not already finishing, and the result is set
     * regardless.
     */
    private void finishWithFrame(FrameItem item) {
        if (!isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        Intent data = new Intent();
        // Passing FrameItem as an extra requires it to be Parcelable or Serializable; callers read
        // it back under "frameItem".
        data.putExtra("frameItem", item);
        setResult(RESULT_OK, data);
        finish();
    }
}
