package app.downloader;

/**
 * Why a download failed: the HTTP status or the I/O error.
 */
public class DownloadError extends Exception {

    DownloadError(String message, Throwable cause) {
        super(message, cause);
    }
}
