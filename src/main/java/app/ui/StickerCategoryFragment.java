/*
 * Lists every file in one asset folder as a sticker in a three-column grid. The names are loaded
 * on a background task and the adapter is set afterwards. Tapping a sticker ends the hosting
 * activity with RESULT_OK and puts the sticker under the "sticker" extra, the key
 * StickerHorizontalFragment reads in its activity result. The folder travels in the fragment
 * arguments and is read back in onAttach, where the context is also taken.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MoreStickerAdapter;
import app.listener.StickerListener;
import app.model.Sticker;

import com.photoframe.bedroomphotoframe.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// this class is used for showing recyclerView of stickers from an asset folder
public class StickerCategoryFragment extends Fragment implements StickerListener {

    private RecyclerView recyclerView;
    private Context context;
    private String assetFolder;

    /**
     * The folder is the asset directory listed for this page. It is kept in the arguments and the
     * context is taken on attach, so the framework can re-create the page with this constructor.
     */
    public StickerCategoryFragment() {
    }

    /**
     * Also fills the fields at once, though onAttach overwrites both before the view is built.
     */
    public StickerCategoryFragment(Context context, String assetFolder) {
        this.context = context;
        this.assetFolder = assetFolder;
        Bundle arguments = new Bundle();
        arguments.putString("assetFolder", assetFolder);
        setArguments(arguments);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Arguments must be present by attach; a page made with the empty constructor and no
        // bundle fails here.
        this.assetFolder = getArguments().getString("assetFolder");
    }

    private ArrayList<Sticker> loadAssetStickers(String assetFolder) {
        ArrayList<Sticker> stickers = new ArrayList<>();
        // A null or empty folder yields an empty list without touching the assets.
        if (assetFolder != null && !assetFolder.isEmpty()) {
            AssetManager assetManager = context.getAssets();

            try {
                List<String> fileNames = Arrays.asList(assetManager.list(assetFolder));
                if (fileNames != null) {
                    for (String item : fileNames) {
                        Sticker sticker = new Sticker();
                        sticker.basePath = "assets://" + assetFolder + "/";
                        sticker.fileName = item;
                        sticker.external = false;
                        stickers.add(sticker);
                    }
                }
            } catch (IOException e) {
                // Only the listing call can throw here, before any sticker is added, so an error
                // returns an empty list.
                e.printStackTrace();
            }
        }

        return stickers;
    }

    @SuppressLint("StaticFieldLeak")
    private void loadStickersAsync(final String assetFolder) {

        new AsyncTask<Void, Void, ArrayList<Sticker>>() {

            @Override
            protected ArrayList<Sticker> doInBackground(Void... params) {
                return loadAssetStickers(assetFolder);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(ArrayList<Sticker> stickers) {
                super.onPostExecute(stickers);
                showStickers(stickers);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker, container, false);
        recyclerView = view.findViewById(R.id.rv_sticker);

        GridLayoutManager llManager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(llManager);

        // assetFolder was already set in onAttach, which runs before onCreateView.
        loadStickersAsync(assetFolder);
        return view;
    }

    private void showStickers(final ArrayList<Sticker> stickers) {

        // An empty result leaves the grid without an adapter, and a result that arrives after
        // detach is dropped.
        if (stickers.size() > 0 && getActivity() != null) {
            MoreStickerAdapter adapter = new MoreStickerAdapter(stickers, this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onStickerClick(Sticker sticker) {

        // when any image selected from activity
        // the activity get closed and result send to the
        // caller fragment
        if (getActivity() != null) {
            // The whole sticker object goes into the result intent, not only its path.
            Intent intent = new Intent();
            intent.putExtra("sticker", sticker);
            Log.e("FragmentMoreSticker", "selected sticker-> 1 " + sticker);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            Log.e("FragmentMoreSticker", "selected sticker-> 2 " + sticker);
        }
    }


}
