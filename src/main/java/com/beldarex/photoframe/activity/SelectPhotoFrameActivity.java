/*
 * Lets the user pick one of the built-in frames from FrameCatalog in a two-column grid and then
 * supply a photo for it. Tapping a cell stores its position and opens the picker dialog. The
 * gallery or camera result goes to the cropper, and the cropped image is copied to a file. That
 * file's path and the stored position are sent to EditorPhotoFrameActivity, and then this screen
 * finishes.
 */
package com.beldarex.photoframe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.util.MediaHelper;
import app.core.model.Frame;
import app.media.ImagePicker;
import app.editor.frames.adapter.FrameGridAdapter;
import app.frames.FrameCatalog;

import com.tormezo.AdsManager;
import com.photoframe.bedroomphotoframe.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SelectPhotoFrameActivity extends AppCompatActivity implements FrameGridAdapter.OnFrameSelectListener {

    /**
     * Index into FrameCatalog's list; it starts at 0 and changes only in onFrameSelected, so it
     * must survive the picker and crop round trips.
     */
    private int selectedPosition = 0;

    @Override
    public void onFrameSelected(int position) {
        selectedPosition = position;
        ImagePicker.showPickerDialog(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 222: image picked from the gallery, 111: photo taken with the camera
        if (requestCode == 222 && resultCode == RESULT_OK) {
            // A gallery result carries the chosen image's URI in data.getData(); a null intent is
            // only logged.
            if (data != null) {
                CropImage.activity(data.getData()).start(this);
            } else {
                Log.e("SelectPhotoFrame", "onActivityResult-> crop data missing");
            }
        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            // For a camera result the intent is not read; the URI held by ImagePicker is cropped
            // instead.
            CropImage.activity(ImagePicker.getCameraImageUri()).start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is read before resultCode is checked, so the error branch can use it too.
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                if (result != null) {
                    try {
                        // A null copy or an IOException leaves the user on this screen and opens
                        // nothing.
                        File resultFile = MediaHelper.copyUriToFile(this, result.getUri());
                        if (resultFile != null) {
                            Intent selectPhotoIntent = new Intent(SelectPhotoFrameActivity.this, EditorPhotoFrameActivity.class);
                            selectPhotoIntent.putExtra("file", resultFile.getAbsolutePath());
                            selectPhotoIntent.putExtra("position", selectedPosition);
                            startActivity(selectPhotoIntent);
                            // Finishing after the editor starts means Back from the editor does
                            // not return to this grid.
                            finish();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("EditorPhotoFrame", "onActivityResult-> crop result missing");
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE && result != null) {
                // Result codes other than OK and the crop error, such as a cancelled crop, are
                // ignored without any log.
                Log.e("EditorPhotoFrame", "onActivityResult-> crop error-> " + result.getError().getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_photo_frames);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The title comes from the caller's "title" extra and is null if the caller did not
            // set one.
            String screenTitle = getIntent().getStringExtra("title");
            getSupportActionBar().setTitle(screenTitle);
        }

        // The layout is the same one MorePhotoFramesActivity uses; its progress bar is hidden at
        // once because the grid is filled synchronously from FrameCatalog.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        RecyclerView mRecyclerView = ((RecyclerView) findViewById(R.id.rv_more_frames));
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        ArrayList<Frame> frames = FrameCatalog.getFrames();
        FrameGridAdapter mAdapter = new FrameGridAdapter(frames, SelectPhotoFrameActivity.this);
        mRecyclerView.setAdapter(mAdapter);

        AdsManager adsManager = (AdsManager) getApplicationContext();
        // The cast requires the application object to be an AdsManager.
        adsManager.showBannerAd((ViewGroup) findViewById(R.id.banner_ad_container));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
