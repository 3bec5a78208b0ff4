package app.downloader;

/**
 * Called on the main thread when a download ends.
 */
public interface DownloadListener {
    void onDownloadComplete();

    void onError(DownloadError error);
}
