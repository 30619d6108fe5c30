/*
 * Asks the media scanner to scan filePath once the connection is up, and disconnects when that
 * scan completes. Both fields must be set before connecting.
 */
package app.editor;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    @Override
    public final void onMediaScannerConnected() {
        connection.scanFile(this.filePath, null);
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        connection.disconnect();
    }

    public String filePath;
    public MediaScannerConnection connection;

}
