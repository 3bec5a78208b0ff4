package app.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads one URL into dir/name on a background thread, making dir when it is missing; the
 * listener hears of the end on the main thread. A failed download leaves no file behind.
 */
public class FileDownloader {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;
    private final File file;

    private FileDownloader(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public static Builder download(String url, String dir, String name) {
        return new Builder(url, dir, name);
    }

    public static class Builder {
        private final String url;
        private final String dir;
        private final String name;

        Builder(String url, String dir, String name) {
            this.url = url;
            this.dir = dir;
            this.name = name;
        }

        public FileDownloader build() {
            return new FileDownloader(url, new File(dir, name));
        }
    }

    public void start(final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete();
                        }
                    });
                } catch (final DownloadError error) {
                    file.delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(error);
                        }
                    });
                }
            }
        }).start();
    }

    private void fetch() throws DownloadError {
        try {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new DownloadError("HTTP " + response.code() + " for " + url, null);
                }
                file.getParentFile().mkdirs();
                BufferedSink sink = Okio.buffer(Okio.sink(file));
                try {
                    sink.writeAll(response.body().source());
                } finally {
                    sink.close();
                }
            } finally {
                response.close();
            }
        } catch (IOException | IllegalArgumentException e) {
            throw new DownloadError(e.getMessage(), e);
        }
    }
}
