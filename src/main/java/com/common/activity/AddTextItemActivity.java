/*
 * Edits a text item's content, color and font, starting from values passed in the launching intent
 * under "content", "color" and "font". When the Done menu item is pressed it returns the edited
 * values as a RESULT_OK intent under the same keys. Fonts are loaded off the main thread. Once
 * they arrive, the spinner is filled and the incoming font name, if there is one, is selected by a
 * case-insensitive match. Color changes come back through the chooser callback, which updates the
 * same textColor field that the save step reads.
 */
package com.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.tormezo.AdsManager;
import app.adapter.FontAdapter;
import app.model.FontItem;
import com.common.util.FontLoader;
import com.photoframe.bedroomphotoframe.R;

import java.util.List;

public class AddTextItemActivity extends AppCompatActivity implements ColorChooserDialog.ColorCallback {

    private Spinner fontSpinner;
    private EditText textInput;
    private Button colorButton;

    private List<FontItem> fontList;

    /**
     * Black is the fallback when the intent has no "color" extra, and whatever is stored here is
     * preselected each time the chooser opens.
     */
    private int textColor = Color.BLACK;
    /**
     * Stays null until the intent supplies a font or the spinner selects one, so saveAndReturn can
     * put a null "font" extra.
     */
    private String fontName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //show back button
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.activity_text_name));
        }


        colorButton = findViewById(R.id.colorView);
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorChooserDialog.Builder builder = new ColorChooserDialog.Builder(AddTextItemActivity.this, R.string.app_name);
                builder.preselect(textColor);
                builder.build().show(AddTextItemActivity.this);
            }
        });

        fontSpinner = findViewById(R.id.spinner);
        textInput = findViewById(R.id.editText);

        // The color is read before the text field and button are painted, so both start with the
        // passed color rather than black.
        textColor = getIntent().getIntExtra("color", textColor);
        fontName = getIntent().getStringExtra("font");

        String content = getIntent().getStringExtra("content");

        textInput.setTextColor(textColor);
        colorButton.setBackgroundColor(textColor);

        // Only non-empty content replaces the field's text; null or "" leaves it as the layout
        // defines it.
        if (content != null) {
            if (content.length() > 0) {
                textInput.setText(content);
            }
        }


        // This reads fontList, which only the background task assigns, but the spinner has no
        // items to select until that task sets its adapter.
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item's name becomes the value returned under "font", and the text
                // field is redrawn in that typeface.
                fontName = fontList.get(position).getName();
                textInput.setTypeface(FontLoader.loadTypeface(AddTextItemActivity.this, fontName));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Loading runs on the thread pool so onCreate is not blocked. fontList is written in
        // doInBackground and read in onPostExecute on the main thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                fontList = FontLoader.loadFonts(AddTextItemActivity.this);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                FontAdapter fontAdapter = new FontAdapter(AddTextItemActivity.this, fontList);
                fontSpinner.setAdapter(fontAdapter);

                // Preselection only happens for a non-empty name. Items with null names are
                // skipped, the first case-insensitive match wins, and with no match the spinner
                // keeps its default selection.
                if (fontName != null) {
                    if (fontName.length() > 0) {
                        for (int i = 0; i < fontList.size(); i++) {
                            if (fontList.get(i).getName() != null) {
                                if (fontList.get(i).getName().equalsIgnoreCase(fontName)) {
                                    fontSpinner.setSelection(i);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        ((AdsManager) getApplicationContext()).showNativeAd((ViewGroup)findViewById(R.id.native_ad_container));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        // The save item's title is overridden to "Done" whatever the menu resource says.
        menu.findItem(R.id.action_save).setTitle("Done");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up acts as back, so the activity finishes without setResult and the caller receives
        // RESULT_CANCELED and no edited values.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (id == R.id.action_save) {
            saveAndReturn();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void saveAndReturn() {
        // Surrounding whitespace is dropped, so "  Hi " is returned as "Hi". Empty text is still
        // returned rather than rejected.
        String content = textInput.getText().toString().trim();

        Intent intent = new Intent();

        intent.putExtra("content", content);
        intent.putExtra("color", textColor);
        intent.putExtra("font", fontName);

        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    @Override
    public void onColorSelection(ColorChooserDialog dialog, int selectedColor) {
        // Storing the color here makes saveAndReturn return it and makes the next chooser open on
        // it.
        textColor = selectedColor;
        colorButton.setBackgroundColor(selectedColor);
        textInput.setTextColor(selectedColor);
    }

    /**
     * Dismissing the chooser without a pick keeps the current color.
     */
    @Override
    public void onColorChooserDismissed(ColorChooserDialog dialog) {

    }
}
