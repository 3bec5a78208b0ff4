/*
 * Lets an activity obtain an image either from the camera or from the gallery. showPickerDialog
 * offers both choices, and openCamera and openGallery each check a runtime permission first. When
 * it is missing they only request it, showing an explanation dialog first if Android asks for one,
 * and launch nothing, so the user has to choose again once permission is granted. The camera path
 * stores its output Uri in the static cameraImageUri, which getCameraImageUri hands back when the
 * capture result arrives. Each public method casts the Context to AppCompatActivity, so callers
 * must pass such an activity.
 */
package app.media;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.photoframe.bedroomphotoframe.R;

import java.io.File;

public class ImagePicker {

    /**
     * Written by createCameraImageUri before each capture and read back through getCameraImageUri.
     * Because it is static, it holds only the latest capture target and keeps its previous value
     * when no cache directory is available.
     */
    private static Uri cameraImageUri;

    public static void openCamera(Context context) {

        // 首先检测有没有需要的权限
        if (androidx.core.content.ContextCompat.checkSelfPermission(context,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Nothing is launched on this branch. The permission result comes back to the activity
            // with request code 101.
            requestCameraPermission(context);
        } else {

            // The target file is set before the intent is built so that the camera app writes its
            // image there.
            cameraImageUri = createCameraImageUri(context);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // When no Uri could be made, the intent carries no EXTRA_OUTPUT, and the camera app
            // returns its own result data instead of writing to the file.
            if (cameraImageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            }
            ((AppCompatActivity)context).startActivityForResult(intent, 111);
        }
    }

    /**
     * Opens an ACTION_PICK chooser with request code 222. Storage permission is requested instead
     * only when neither read nor write permission is granted; if either one is granted, the picker
     * opens.
     */
    public static void openGallery(Context context) {
        // 首先检测有没有需要的权限
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission(context);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            ((AppCompatActivity)context).startActivityForResult(intent, 222);
        }
    }

    private static Uri createCameraImageUri(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir != null) {
            if (Build.VERSION.SDK_INT >= 24) {
                cameraImageUri = FileProvider.getUriForFile(context, "com.photoframe.bedroomphotoframe.provider", new File(cacheDir.getPath(), "pickImageResult.jpeg"));
            } else {
                cameraImageUri = Uri.fromFile(new File(cacheDir.getPath(), "pickImageResult.jpeg"));
            }
        }

        return cameraImageUri;
    }

    /**
     * Builds, but does not start, an intent for this app's system details page, identified by
     * "package:" plus the package name. The caller must launch it.
     */
    public static Intent buildAppSettingsIntent(Context context) {

        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            return intent;
        } catch (android.content.ActivityNotFoundException noApplicationDetails) {
            // no application details activity or equivalent
            return new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        }
    }

    /**
     * Shows the explanation dialog only when Android reports that a rationale should be shown, and
     * then requests only when OK is tapped. Otherwise it requests camera permission directly with
     * code 101.
     */
    public static void requestCameraPermission(Context context) {

        AppCompatActivity activity = (AppCompatActivity) context;
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.CAMERA)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Cancelling the dialog closes it without sending any permission request.
            builder.setCancelable(true);
            builder.setMessage(context.getResources().getString(R.string.app_name) + " requires camera access to open camera and save your photos");
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.CAMERA},
                            101);
                    dialog.dismiss();
                }
            };
            builder.setPositiveButton("OK", okListener);
            builder.show();

        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    101);
        }


    }

    /**
     * Works like the camera request, but the explanation dialog appears only when both storage
     * permissions report a rationale. Both are requested together with code 102.
     */
    public static void requestStoragePermission(Context context) {

        AppCompatActivity activity = (AppCompatActivity) context;
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(true);
            builder.setMessage(context.getResources().getString(R.string.app_name) + " requires storage access to open and save your photos");
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            102);
                    dialog.dismiss();
                }
            };
            builder.setPositiveButton("OK", okListener);
            builder.show();

        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    102);
        }

    }

    /**
     * Shows a list dialog whose item positions map to the two pickers. It does nothing if the
     * activity is already finishing.
     */
    public static void showPickerDialog(final Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("Choose Action");
        // add a list
        String[] items = {"Gallery", "Camera"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the position in items, so reordering that array also requires changing
                // these cases.
                switch (which) {
                    case 0: // gallery
                        openGallery(context);
                        break;
                    case 1: // camera
                        openCamera(context);
                        break;
                }
            }
        });
        // The listener is empty because the dialog closes itself when the button is clicked.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Showing a dialog on a finishing activity can fail because its window is being torn down.
        if (!((AppCompatActivity)context).isFinishing()) {
            builder.show();
        }


    }

    /**
     * Returns null if no capture Uri has been created yet, for example before the first openCamera
     * call or when the cache directory was unavailable then.
     */
    public static Uri getCameraImageUri() {
        return cameraImageUri;
    }
}
