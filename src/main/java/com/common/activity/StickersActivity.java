/*
 * Shows five sticker categories as tabs, each page a StickerCategoryFragment built with this
 * activity and a category key, inside a ViewPager linked to a TabLayout. Up closes the screen.
 */
package com.common.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.tormezo.AdsManager;
import app.adapter.FragmentTabAdapter;
import app.ui.StickerCategoryFragment;
import com.google.android.material.tabs.TabLayout;
import com.photoframe.bedroomphotoframe.R;

public class StickersActivity extends AppCompatActivity {

    private void setupPages(ViewPager viewPager) {
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        // The order of addFragment calls is the tab order, and each tab title is the same string
        // as its category key.
        adapter.addFragment(new StickerCategoryFragment(this, "love"), "love");
        adapter.addFragment(new StickerCategoryFragment(this, "birthday"), "birthday");
        adapter.addFragment(new StickerCategoryFragment(this, "flower"), "flower");
        adapter.addFragment(new StickerCategoryFragment(this, "animals"), "animals");
        adapter.addFragment(new StickerCategoryFragment(this, "text"), "text");

        viewPager.setAdapter(adapter);
        // The first category, "love", is shown initially.
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //show back button
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("Stickers");
        }

        ViewPager viewPager = findViewById(R.id.viewPager);
        // The adapter must be set before the TabLayout is linked, because setupWithViewPager
        // builds its tabs from the adapter's page titles.
        setupPages(viewPager);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // Linking keeps tab selection and page swipes in sync in both directions.
        tabLayout.setupWithViewPager(viewPager);

        ((AdsManager) getApplicationContext()).showBannerAd((ViewGroup)findViewById(R.id.banner_ad_container));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Up simply finishes, returning to whichever screen started this one.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
