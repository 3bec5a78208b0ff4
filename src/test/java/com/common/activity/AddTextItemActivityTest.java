/*
 * Opens the text editor with padded text, blue and a lower-case font key. It waits for the font
 * spinner, which is filled asynchronously, then picks a colour from the chooser dialog and saves
 * through the menu. Finally it checks the returned content, colour and font name.
 */
package com.common.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.photoframe.bedroomphotoframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.model.FontItem;

@RunWith(RobolectricTestRunner.class)
public class AddTextItemActivityTest {

    @Test
    public void colourAndFontApplyAndDoneReturnsTheTextItem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTextItemActivity.class)
                .putExtra("content", "  Hello  ").putExtra("color", Color.BLUE).putExtra("font", "dejavuserif");
        AddTextItemActivity activity = Robolectric.buildActivity(AddTextItemActivity.class, intent).setup().get();
        Spinner spinner = activity.findViewById(R.id.spinner);
        // Busy-polls for up to 5 seconds without sleeping, because the spinner's adapter is set
        // only after the fonts finish loading. On timeout the next line fails with a
        // NullPointerException.
        long end = System.currentTimeMillis() + 5000;
        while (spinner.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, spinner.getAdapter().getCount());
        // Two fonts are listed, and the lower-case key "dejavuserif" ends up selecting the item
        // named "DejaVuSerif", not the first item.
        assertEquals("DejaVuSansMono", ((FontItem) spinner.getAdapter().getItem(0)).getName());
        assertEquals("DejaVuSerif", ((FontItem) spinner.getSelectedItem()).getName());

        Button colorButton = activity.findViewById(R.id.colorView);
        colorButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("color_chooser");
        // The chooser is added under the tag "color_chooser" and receives the current colour,
        // blue, as "preselect".
        assertEquals(Color.BLUE, chooser.requireArguments().getInt("preselect"));
        // The swatch buttons are the children of the first child of the dialog's R.id.custom view;
        // the fifth swatch, index 4, is expected to be red.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0);
        swatches.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One choice updates both the button's background and the text colour of the edit field.
        assertEquals(Color.RED, ((ColorDrawable) colorButton.getBackground()).getColor());
        assertEquals(Color.RED, ((EditText) activity.findViewById(R.id.editText)).getCurrentTextColor());

        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The returned content is trimmed, so "  Hello  " comes back as "Hello", and the font
        // comes back as the display name, not the key passed in.
        assertEquals("Hello", result.getStringExtra("content"));
        assertEquals(Color.RED, result.getIntExtra("color", 0));
        assertEquals("DejaVuSerif", result.getStringExtra("font"));
    }
}
