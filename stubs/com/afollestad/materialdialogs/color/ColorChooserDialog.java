// Stand-in for material-dialogs' colour chooser (com.afollestad.materialdialogs.color), for this project's build and tests.
package com.afollestad.materialdialogs.color;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A dialog of colour swatches, the preselected one outlined. Tapping a swatch hands its colour to
 * the activity (a ColorCallback) and closes the dialog.
 */
public class ColorChooserDialog extends DialogFragment {

    /**
     * Only these twelve fixed swatches are offered, whereas the material-dialogs chooser shows a
     * larger palette with shades of each colour and, by default, lets the user enter a custom
     * colour.
     */
    private static final int[] COLORS = {
            Color.BLACK, Color.WHITE, Color.GRAY, 0xFF795548,
            Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN,
            0xFF009688, Color.BLUE, 0xFF9C27B0, 0xFFE91E63};

    public interface ColorCallback {
        void onColorSelection(ColorChooserDialog dialog, int selectedColor);

        void onColorChooserDismissed(ColorChooserDialog dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int preselect = requireArguments().getInt("preselect");
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (48 * density);
        int margin = (int) (6 * density);
        GridLayout grid = new GridLayout(requireContext());
        grid.setColumnCount(4);
        grid.setPadding(margin, margin, margin, margin);
        for (final int color : COLORS) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setColor(color);
            // The mark contrasts with the swatch: black on light colours, white on dark ones.
            swatch.setStroke(color == preselect ? margin / 2 : 1,
                    Color.red(color) + Color.green(color) + Color.blue(color) > 384 ? Color.BLACK : Color.WHITE);
            View view = new View(requireContext());
            view.setBackground(swatch);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ColorCallback) requireActivity()).onColorSelection(ColorChooserDialog.this, color);
                    dismiss();
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(view, params);
        }
        // The dialog has only a title and the grid, with no buttons, unlike the library's chooser,
        // which has done and cancel buttons.
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getInt("title"))
                .setView(grid)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof ColorCallback) {
            ((ColorCallback) getActivity()).onColorChooserDismissed(this);
        }
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), "color_chooser");
    }

    public static class Builder {

        private final int titleRes;
        private int preselect;

        public Builder(Context context, int titleRes) {
            this.titleRes = titleRes;
        }

        public Builder preselect(int preselect) {
            this.preselect = preselect;
            return this;
        }

        public ColorChooserDialog build() {
            Bundle args = new Bundle();
            args.putInt("title", titleRes);
            args.putInt("preselect", preselect);
            ColorChooserDialog dialog = new ColorChooserDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
