/*
 * Shows a swipeable pager of image files whose paths arrive in the "files" extra, opening at the
 * "position" extra. Buttons share the image on the current page, set it as wallpaper, or delete
 * it. The filePaths list is shared by the pager adapter and the button handlers, which index it by
 * the pager's current item. After a deletion the list and the adapter therefore have to be updated
 * together. The "appName" extra is used as the toolbar title and is passed along when sharing.
 */
package com.common.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.tormezo.AdsManager;
import app.adapter.PhotoPagerAdapter;
import com.common.util.MediaHelper;
import com.photoframe.bedroomphotoframe.R;

import java.io.File;
import java.util.ArrayList;

public class PreviewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Entries are removed in place when their file is deleted, and the adapter is then handed the
     * same list.
     */
    ArrayList<String> filePaths;
    private PhotoPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private String appName;

    /**
     * Nothing is deleted until Yes is tapped, and the dialog is not shown at all while the
     * activity is finishing.
     */
    @SuppressLint("RestrictedApi")
    private void confirmDelete() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
        builder.setTitle("Delete ?");
        builder.setMessage("Are you sure you want to delete?");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The page is read when Yes is tapped, so the file deleted is the one on screen at
                // confirmation time.
                int position = viewPager.getCurrentItem();

                File file = new File(filePaths.get(position));
                boolean deleted = file.delete();

                // If the delete fails, the list, the pager and the screen stay unchanged and no
                // message appears.
                if (deleted) {
                    MediaHelper.scanFile(PreviewActivity.this, file.getAbsolutePath());
                    // This is the index overload of remove, so the entry at the current page is
                    // dropped. The adapter is then refreshed so that page positions match the list
                    // again.
                    filePaths.remove(position);
                    pagerAdapter.setPaths(filePaths);
                    pagerAdapter.refresh(viewPager);

                    viewPager.destroyDrawingCache();
                    // Deleting the last image leaves the screen; the toast is still shown
                    // afterwards.
                    if (filePaths.isEmpty()) {
                        PreviewActivity.super.onBackPressed();
                    }

                    Toast.makeText(PreviewActivity.this, "Delete image successfully.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        if (!isFinishing()) {
            builder.show();
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_share) {
            int currentPosition = viewPager.getCurrentItem();
            MediaHelper.shareImage(this, appName, filePaths.get(currentPosition));

        } else if (v.getId() == R.id.btn_setWall) {
            int currentPosition = viewPager.getCurrentItem();
            // The stored path string is parsed directly as a Uri.
            MediaHelper.setWallpaper(this, Uri.parse(filePaths.get(currentPosition)));

        } else if (v.getId() == R.id.btn_delete) {

            confirmDelete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        appName = getIntent().getStringExtra("appName");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //show back button
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(appName);
        }

        filePaths = getIntent().getStringArrayListExtra("files");
        // Opens on the first page when no position is passed.
        final int position = getIntent().getIntExtra("position", 0);

        pagerAdapter = new PhotoPagerAdapter(filePaths);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);

        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_setWall).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);

        ((AdsManager) getApplicationContext()).showBannerAd((ViewGroup)findViewById(R.id.banner_ad_container));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Up closes the preview without going through onBackPressed.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
