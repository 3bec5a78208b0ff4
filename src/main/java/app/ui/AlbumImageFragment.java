/*
 * Shows the image paths of one album in a grid. The list comes from the "albumImage" argument and
 * the title from "albumName", the two keys PhotoPickerFragment fills when an album is tapped. A
 * tapped cell's path is passed to the host activity through OnPhotoSelectListener. The listener is
 * picked up once in onCreate, so the host must implement it by then.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.adapter.PhotoAdapter;

import com.photoframe.bedroomphotoframe.R;

import java.util.ArrayList;

/**
 * Shows the images of a selected album
 */
public class AlbumImageFragment extends Fragment {
    /**
     * This is the same list the adapter shows, so grid position i indexes it directly.
     */
    private ArrayList<String> imagePaths;
    private OnPhotoSelectListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clicks are passed on only when getActivity() implements OnPhotoSelectListener; otherwise they are
        // ignored.
        if (getActivity() instanceof OnPhotoSelectListener) {
            listener = (OnPhotoSelectListener) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_gallery_photo, container, false);
        GridView gridView = view.findViewById(R.id.gridView);
        // This default title is kept only when getArguments() returns null. With a bundle that lacks
        // "albumName", the title becomes null.
        String albumName = getString(R.string.album_image);
        if (getArguments() != null) {
            imagePaths = getArguments().getStringArrayList("albumImage");
            albumName = getArguments().getString("albumName");

            // Without the list the grid gets no adapter and stays empty.
            if (imagePaths != null) {
                PhotoAdapter adapter = new PhotoAdapter(getActivity(), imagePaths);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (listener != null) {
                            listener.onImageClicked(imagePaths.get(i));
                        }
                    }
                });
            }
        }
        // The title goes to both the activity and its support action bar, when there is one.
        if (getActivity() instanceof AppCompatActivity) {
            getActivity().setTitle(albumName);
            ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (ab != null) {
                ab.setTitle(albumName);
            }
        }
        return view;
    }

    /**
     * Implemented by the hosting activity to receive the full path of a tapped image.
     */
    public interface OnPhotoSelectListener {
        void onImageClicked(String path);
    }
}
