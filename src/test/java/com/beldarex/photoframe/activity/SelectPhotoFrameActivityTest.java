/*
 * Builds the frame picker with no extras and checks that its grid holds ten built-in frames and
 * has laid out at least one row.
 */
package com.beldarex.photoframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.photoframe.bedroomphotoframe.R;
import com.tormezo.AdsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectPhotoFrameActivityTest {

    @Test
    public void listsTheTenBuiltInFrames() {
        SelectPhotoFrameActivity activity = Robolectric.buildActivity(SelectPhotoFrameActivity.class).setup().get();
        // Idling runs the layout work posted during setup, so the RecyclerView has child views to
        // count.
        shadowOf(Looper.getMainLooper()).idle();

        // The test application is the AdsManager class, so screens that show ads can reach it.
        assertTrue(activity.getApplication() instanceof AdsManager);
        RecyclerView grid = activity.findViewById(R.id.rv_more_frames);
        assertEquals(10, grid.getAdapter().getItemCount());
        assertTrue(grid.getChildCount() > 0);
    }
}
