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
    private ArrayList<String> imagePaths;
    private OnPhotoSelectListener listener;

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // Clicks are passed on only when m() implements OnPhotoSelectListener; otherwise they are
        // ignored.
        if (m() instanceof OnPhotoSelectListener) {
            listener = (OnPhotoSelectListener) m();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_gallery_photo, container, false);
        GridView gridView = view.findViewById(R.id.gridView);
        // This default title is kept only when r() returns null. With a bundle that lacks
        // "albumName", the title becomes null.
        String albumName = a(R.string.album_image);
        if (r() != null) {
            imagePaths = r().getStringArrayList("albumImage");
            albumName = r().getString("albumName");

            if (imagePaths != null) {
                PhotoAdapter adapter = new PhotoAdapter(m(), imagePaths);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (listener != null) {
                            // Position i indexes the same list given to the adapter, so it maps to
                            // the tapped image.
                            listener.onImageClicked(imagePaths.get(i));
                        }
                    }
                });
            }
        }
        if (m() instanceof AppCompatActivity) {
            m().setTitle(albumName);
            ActionBar ab = ((AppCompatActivity) m()).t();
            if (ab != null) {
                ab.a(albumName);
            }
        }
        return view;
    }

    /**
     * Receives the path of the tapped image, as stored in the album's path list.
     */
    public interface OnPhotoSelectListener {
        void onImageClicked(String path);
    }
}
