/*
 * Builds the list of gallery albums by reading every image row from MediaStore on a background
 * task and grouping the image paths by bucket id. The albums are shown in a three-column grid. A
 * progress view is visible while loading, and the adapter is created from the result once loading
 * is done. Tapping an album puts its paths and name into a Bundle and replaces frame_container
 * with an AlbumImageFragment. That step is added to the back stack, so Back returns to the albums.
 * The title is set right away, before loading finishes.
 */
package app.ui;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AlbumAdapter;
import app.model.Album;
import app.media2.DateUtils;

import com.photoframe.bedroomphotoframe.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Photo picker fragment from Gallery folders
 */
public class PhotoPickerFragment extends Fragment {

    private RecyclerView recyclerView;
    private ArrayList<Album> albums;
    private AlbumAdapter albumAdapter;
    /**
     * Shown in onPreExecute and hidden in onPostExecute, so it is visible for the time the query
     * runs.
     */
    private View progressBar;

    /**
     * Runs on the AsyncTask worker thread. Each image row adds its path to the album of its
     * bucket. The first row seen for a bucket creates that album and supplies its name and date.
     * For rows A and B in bucket 7 and row C in bucket 9, the result has two albums, holding [A,
     * B] and [C].
     */
    private ArrayList<Album> loadAlbums() {

        ArrayList<Album> albumArrayList = new ArrayList<>();
        // Returns an empty list if getActivity() is null when loading starts.
        if (getActivity() == null) return albumArrayList;

        // albums by bucket id
        HashMap<Long, Album> tempAlbums = new HashMap<>();

        final String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,
        };

        final String orderBy = "";

        Cursor cursor = null;
        try {
            // A null cursor fails on moveToFirst and is caught below, like any other error while
            // reading. Albums built before the failure are still returned.
            cursor = getActivity().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, orderBy, null, orderBy);

            if (cursor.moveToFirst()) {
                do {
                    String name = cursor
                            .getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    long dateTaken = cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));

                    String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                    long bucketId = cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Images.Media.BUCKET_ID));

                    Album album = tempAlbums.get(bucketId);
                    if (album == null) {
                        album = new Album(bucketId, name);
                        // DATE_TAKEN is in milliseconds, the unit java.util.Date expects. The
                        // album date reflects only the first image met in the bucket.
                        String date = DateUtils.formatDate(new Date(dateTaken));
                        album.setDate(date);
                        // a new album starts with this image
                        album.getPhotos().add(imagePath);
                        tempAlbums.put(bucketId, album);
                    } else {
                        album.getPhotos().add(imagePath);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // add all album values
        albumArrayList.addAll(tempAlbums.values());

        return albumArrayList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_album, container, false);
        recyclerView = view.findViewById(R.id.listView);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        progressBar = view.findViewById(R.id.loadProgressBar);

        // Runs on the thread pool, so it does not wait behind other AsyncTasks on the default
        // serial executor.
        new AsyncTask<Void, Void, ArrayList<Album>>() {

            @Override
            protected ArrayList<Album> doInBackground(Void... voids) {
                return loadAlbums();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(final ArrayList<Album> albums) {
                super.onPostExecute(albums);
                progressBar.setVisibility(View.GONE);
                PhotoPickerFragment.this.albums = albums;
                albumAdapter = new AlbumAdapter(getActivity(), PhotoPickerFragment.this.albums, new AlbumAdapter.OnAlbumClickListener() {
                    @Override
                    public void onAlbumClick(Album album) {

                        Bundle bundle = new Bundle();
                        // The cast needs Album.getPhotos to hold an ArrayList. These two keys are
                        // the ones AlbumImageFragment reads.
                        bundle.putStringArrayList("albumImage", (ArrayList<String>) album.getPhotos());
                        bundle.putString("albumName", album.getName());
                        Fragment galleryAlbum = new AlbumImageFragment();
                        galleryAlbum.setArguments(bundle);
                        // Skips the navigation when the fragment is no longer attached at the time
                        // of the tap.
                        if (getActivity() != null) {

                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.frame_container,
                                    galleryAlbum);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }
                    }
                });

                recyclerView.setAdapter(albumAdapter);

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        if (getActivity() instanceof AppCompatActivity) {
            getActivity().setTitle(R.string.gallery_albums);
            ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (ab != null) {
                ab.setTitle(R.string.gallery_albums);
            }
        }


        return view;
    }

}
