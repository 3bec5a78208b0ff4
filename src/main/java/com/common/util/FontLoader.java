package com.common.util;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.model.FontItem;

/**
 * The fonts in the app's assets folder "fonts/"; a font's name is its file name without the
 * extension.
 */
public class FontLoader {

    private static final String FONT_FOLDER = "fonts";

    public static List<FontItem> loadFonts(Context context) {
        List<FontItem> fonts = new ArrayList<>();
        try {
            // An IOException here gives an empty list, not an error.
            String[] files = context.getAssets().list(FONT_FOLDER);
            if (files != null) {
                for (String file : files) {
                    // dot > 0 keeps a name that only starts with a dot whole. "DejaVuSerif.ttf"
                    // gives "DejaVuSerif", while ".ttf" stays ".ttf".
                    int dot = file.lastIndexOf('.');
                    String name = dot > 0 ? file.substring(0, dot) : file;
                    fonts.add(new FontItem(name, FONT_FOLDER + "/" + file));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fonts;
    }

    public static Typeface getTypeface(Context context, String path) {
        return Typeface.createFromAsset(context.getAssets(), path);
    }

    /**
     * Null when no font in the folder has this name.
     */
    public static Typeface loadTypeface(Context context, String name) {
        // The folder is listed again on each call. When two files share a name, such as "a.ttf"
        // and "a.otf", the first one listed wins.
        for (FontItem font : loadFonts(context)) {
            if (font.getName().equals(name)) {
                return getTypeface(context, font.getPath());
            }
        }
        return null;
    }
}
