package com.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.photoframe.bedroomphotoframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.adapter.FragmentTabAdapter;
import app.model.Sticker;

@RunWith(RobolectricTestRunner.class)
public class StickersActivityTest {

    /** Idles the main looper until the page's grid shows, the listing running on a background thread. */
    private static RecyclerView grid(FragmentTabAdapter pages, int page) {
        long end = System.currentTimeMillis() + 5000;
        RecyclerView grid = null;
        while ((grid == null || grid.getChildCount() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (pages.getItem(page).getView() != null) {
                grid = pages.getItem(page).getView().findViewById(R.id.rv_sticker);
            }
        }
        return grid;
    }

    @Test
    public void fiveTabsOfStickersAndATapReturnsTheSticker() {
        StickersActivity activity = Robolectric.buildActivity(StickersActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        FragmentTabAdapter pages = (FragmentTabAdapter) pager.getAdapter();
        String[] names = {"love", "birthday", "flower", "animals", "text"};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
            tabs.getTabAt(i).select();
            assertEquals(2, grid(pages, i).getChildCount());
        }

        grid(pages, 4).getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Sticker sticker = shadowOf(activity).getResultIntent().getParcelableExtra("sticker");
        assertEquals("assets://text/", sticker.basePath);
        assertEquals("square.png", sticker.fileName);
    }
}
