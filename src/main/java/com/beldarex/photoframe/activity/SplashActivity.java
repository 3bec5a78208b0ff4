package com.beldarex.photoframe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.tormezo.AdsConfig;
import com.tormezo.AdsConfigStore;
import com.tormezo.AdsManager;
import com.photoframe.bedroomphotoframe.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sybelia.net.ApiClient;
import sybelia.net.IndexApi;

/**
 * The start: fetches the app's index, keeps it for the frame download screen, saves its ad settings
 * and loads the interstitial, then opens the frame list. A failed fetch keeps what was stored before.
 */
public class SplashActivity extends AppCompatActivity implements Callback<Object> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request runs in the background. Success, a failed parse and a failed request all end
        // in openFrames, so the splash never waits on the network.
        ApiClient.getApiService().create(IndexApi.class)
                .fetchIndex(getString(R.string.api_token), getPackageName()).enqueue(this);
    }

    @Override
    public void onResponse(Call<Object> call, final Response<Object> response) {
        // Retrofit answers on the main thread on a device; on other hosts it is a worker thread.
        runOnUiThread(() -> saveIndex(response));
    }

    private void saveIndex(Response<Object> response) {
        if (response.isSuccessful() && response.body() != null) {
            String index = new Gson().toJson(response.body());
            try {
                // "data" holds JSON text rather than an object, so it is parsed a second time. A
                // missing key or text that is not JSON throws JSONException, and then nothing is
                // saved.
                JSONObject data = new JSONObject(new JSONObject(index).getString("data"));
                // This is the same file PrefsHelper uses. The index is stored before the ads step,
                // so a bad "ads" object still leaves it saved.
                getSharedPreferences("QuickFrameShared", MODE_PRIVATE).edit().putString("app_data", index).apply();
                AdsConfigStore.saveConfig(this, new AdsConfig(data.getJSONObject("ads")));
                ((AdsManager) getApplicationContext()).loadInterstitialAd();
            } catch (JSONException e) {
                Log.e("SplashActivity", "index-> " + e.getMessage());
            }
        }
        // This is reached for a non-2xx answer or an empty body too.
        openFrames();
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        Log.e("SplashActivity", "index-> " + t.getMessage());
        runOnUiThread(this::openFrames);
    }

    private void openFrames() {
        Intent intent = new Intent(this, SelectPhotoFrameActivity.class);
        intent.putExtra("title", getString(R.string.app_name));
        startActivity(intent);
        finish();
    }
}
