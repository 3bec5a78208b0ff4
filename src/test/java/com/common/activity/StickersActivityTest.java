/*
 * Checks the sticker screen: five tabs with fixed names, each page's grid showing two stickers,
 * and after a recreate, a tap on a sticker in the text page finishing with that sticker. Each tab
 * is selected in turn so the pager creates its page before the grid is read.
 */
package com.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.photoframe.bedroomphotoframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.adapter.FragmentTabAdapter;
import app.model.Sticker;

@RunWith(RobolectricTestRunner.class)
public class StickersActivityTest {

    /** Idles the main looper until the page's grid shows, the listing running on a background thread. */
    private static RecyclerView grid(Fragment page) {
        // Busy-polls for up to 5 seconds. The grid is null until the page's view exists, and it
        // has no children until the background listing posts its items. On timeout it returns null
        // or an empty grid, and the caller's checks then fail.
        long end = System.currentTimeMillis() + 5000;
        RecyclerView grid = null;
        while ((grid == null || grid.getChildCount() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (page.getView() != null) {
                grid = page.getView().findViewById(R.id.rv_sticker);
            }
        }
        return grid;
    }

    @Test
    public void fiveTabsOfStickersAndATapReturnsTheSticker() {
        ActivityController<StickersActivity> controller = Robolectric.buildActivity(StickersActivity.class).setup();
        StickersActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        FragmentTabAdapter pages = (FragmentTabAdapter) pager.getAdapter();
        String[] names = {"love", "birthday", "flower", "animals", "text"};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
            // Selecting the tab moves the pager to that page, so the page's view gets created.
            tabs.getTabAt(i).select();
            assertEquals(2, grid(pages.getItem(i)).getChildCount());
        }

        // A configuration change re-creates the pages through the framework, which the pager
        // then shows under its own tags.
        activity = controller.recreate().get();
        // Position 4 is the "text" tab; the tag holds the pager's view id and the page position.
        Fragment text = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":4");
        // Child 1 of the text page's grid is expected to be "square.png".
        grid(text).getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Sticker sticker = shadowOf(activity).getResultIntent().getParcelableExtra("sticker");
        // The sticker carries its asset folder as basePath and its name as fileName.
        assertEquals("assets://text/", sticker.basePath);
        assertEquals("square.png", sticker.fileName);
    }
}
