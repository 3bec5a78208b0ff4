/*
 * Shows a horizontal strip of the stickers found in the "mixsticker" asset folder. Tapping one
 * reports its path, basePath plus fileName, to a StickerPathListener. The more button shows an
 * interstitial through the application's AdsManager. onReady, the AdsListener callback, then
 * starts StickersActivity for a result, and a returned sticker is reported to the same listener in
 * the same path form. The listener is a static field set by newInstance, so every instance shares
 * it and each call replaces it.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HorizontalStickerAdapter;
import app.listener.StickerListener;
import app.model.Sticker;

import com.tormezo.AdsManager;
import com.tormezo.callback.AdsListener;
import com.common.activity.StickersActivity;
import com.photoframe.bedroomphotoframe.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment with horizontal recyclerView layout <br/>
 * Image come from {@link HorizontalStickerAdapter}
 */
public class StickerHorizontalFragment extends Fragment implements StickerListener, View.OnClickListener, AdsListener {

    /**
     * Sent with both launches of StickersActivity and checked in onActivityResult to pick out
     * their results.
     */
    private static int REQUEST_CODE = 111;
    private static StickerPathListener listener;
    private RecyclerView recyclerView;
    /**
     * Taken in onCreate and also used by the background asset read.
     */
    private Context context;

    public interface StickerPathListener {
        void onStickerPath(String path);

    }


    private ArrayList<Sticker> loadStickerAssets() {
        ArrayList<Sticker> stickers = new ArrayList<>();
        AssetManager assetManager = context.getAssets();

        try {
            // Each file name in the folder becomes one sticker; an IOException from the listing
            // leaves the list empty.
            List<String> fileNames = Arrays.asList(assetManager.list("mixsticker"));
            if (fileNames != null) {
                for (String item : fileNames) {
                    Sticker sticker = new Sticker();
                    sticker.basePath = "assets://mixsticker/";
                    sticker.fileName = item;
                    sticker.external = false;
                    stickers.add(sticker);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stickers;
    }

    @SuppressLint("StaticFieldLeak")
    private void loadStickers() {

        new AsyncTask<Void, Void, ArrayList<Sticker>>() {

            @Override
            protected ArrayList<Sticker> doInBackground(Void... params) {
                return loadStickerAssets();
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onReady() {

        Intent intent = new Intent(context, StickersActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onClick(View view) {
        Log.e("FragmentHori_Sticker", "onClick-> ");

        // The cast needs the application class to be an AdsManager. When that object is non-null,
        // the launch is left to onReady, which this fragment receives as the AdsListener.
        AdsManager adsManager = (AdsManager) context.getApplicationContext();
        if (adsManager != null) {
            adsManager.showInterstitialAd(this);
        } else {
            Intent intent = new Intent(context, StickersActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    public static StickerHorizontalFragment newInstance(StickerPathListener pathListener) {
        listener = pathListener;
        return new StickerHorizontalFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_horizontal_image, container, false);
        recyclerView = view.findViewById(R.id.rv_horizontal_image);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(llManager);

        loadStickers();
        View moreButton = view.findViewById(R.id.btn_more);
        moreButton.setOnClickListener(this);
        return view;
    }

    private void showStickers(final ArrayList<Sticker> stickers) {

        // An empty folder leaves the strip without an adapter, and a result that arrives after
        // detach is dropped.
        if (stickers.size() > 0 && getActivity() != null) {
            HorizontalStickerAdapter adapter = new HorizontalStickerAdapter(stickers, this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onStickerClick(Sticker sticker) {
        // pass the path of the selected sticker to the listener

        Log.e("FragmentHori_Sticker", "sticker-> " + sticker);

        if (listener != null) {
            listener.onStickerPath(sticker.basePath + sticker.fileName);
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results, and results with any other request code, are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            Log.e("FragmentHori_Sticker", "onActivityResult-> " + data);
            if (data != null && listener != null) {
                // The sticker comes back whole under the "sticker" key, the same key
                // StickerCategoryFragment writes. Its basePath may therefore name a different
                // asset folder than mixsticker.
                Sticker sticker = data.getParcelableExtra("sticker");
                Log.e("FragmentHori_Sticker", "sticker-> " + sticker);
                listener.onStickerPath(sticker.basePath + sticker.fileName);
            }
        }


    }
}
