/*
 * Collects image paths picked in the hosted fragments until exactly "imageCount" are chosen, then
 * returns them under "selectedImages" with RESULT_OK. Picks arrive through onImageClicked, and
 * removals come from the horizontal strip's adapter through onPhotoDelete. Both change the same
 * selectedImages list the adapter was built with, then refresh the adapter and rewrite the count
 * label. The frame starts on PhotoPickerFragment. Back pops the fragment back stack unless that
 * fragment is the one showing.
 */
package com.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormezo.AdsManager;
import app.adapter.SelectedPhotoAdapter;
import app.ui.AlbumImageFragment;
import app.ui.PhotoPickerFragment;
import com.photoframe.bedroomphotoframe.R;

import java.util.ArrayList;

public class SelectionPhotoActivity extends AppCompatActivity implements SelectedPhotoAdapter.OnPhotoDeleteListener, AlbumImageFragment.OnPhotoSelectListener {

    /**
     * This list is handed to the adapter at construction and changed in place, so refreshList
     * shows the current picks. The same path can be added twice and then counts twice.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Stays 0 if the extra is missing. In that case every pick hits the limit and Done succeeds at
     * once with an empty list.
     */
    private int requiredCount = 0;
    private SelectedPhotoAdapter imageAdapter;

    private TextView countView;
    private String baseTitle;
    private String limitMessage;

    @Override
    public void onImageClicked(String image) {
        // The selection is capped at exactly requiredCount. With 3 required, a fourth tap shows
        // limitMessage and adds nothing.
        if (selectedImages.size() == requiredCount) {
            Toast.makeText(this, limitMessage, Toast.LENGTH_SHORT).show();
        } else {
            selectedImages.add(image);
            imageAdapter.refreshList();
            // With two picks the label reads baseTitle followed by "(2)".
            countView.setText(baseTitle.concat("(" + selectedImages.size() + ")"));
        }
    }

    @Override
    public void onPhotoDelete(String image) {
        // remove(Object) drops the first equal path and does nothing if the path is absent.
        selectedImages.remove(image);
        imageAdapter.refreshList();
        countView.setText(baseTitle.concat("(" + selectedImages.size() + ")"));
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);

        // Only the root picker fragment lets back leave the activity. Any other fragment in the
        // frame is popped instead.
        if (fragment instanceof PhotoPickerFragment) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //show back button
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        requiredCount = getIntent().getIntExtra("imageCount", 0);
        // This flag only switches the title wording. Done still requires exactly requiredCount
        // images.
        boolean isMaxImageCount = getIntent().getBooleanExtra("isMaxImageCount", false);

        RecyclerView recyclerView = findViewById(R.id.selectedImageRecyclerView);
        countView = findViewById(R.id.imageCountView);

        if (!isMaxImageCount) {
            baseTitle = String.format(getString(R.string.please_select_photo), requiredCount);
        } else {
            baseTitle = getString(R.string.please_select_photo_without_counting);
        }
        // Starts the label at zero picks, in the same format that later updates use.
        countView.setText(baseTitle.concat("(0)"));

        limitMessage = String.format(getString(R.string.you_need_photo), requiredCount);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        imageAdapter = new SelectedPhotoAdapter(selectedImages, this);
        recyclerView.setAdapter(imageAdapter);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, new PhotoPickerFragment());
        fragmentTransaction.commit();

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fewer picks than required are refused with a toast. More cannot happen because
                // onImageClicked caps the list.
                if (selectedImages.size() == requiredCount) {
                    Intent intent = new Intent();
                    intent.putExtra("selectedImages", selectedImages);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(SelectionPhotoActivity.this,
                            String.format(getString(R.string.please_select_at_photo), requiredCount),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        ((AdsManager) getApplicationContext()).showBannerAd((ViewGroup)findViewById(R.id.banner_ad_container));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Up goes through the same fragment-aware back handling as the system back button.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
