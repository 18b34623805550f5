/*
 * Image reader contract: acquire the latest or next image, query size, format and capacity, expose
 * its Surface, and set or clear an availability listener.
 */
package unnamed;

import android.view.Surface;

import java.util.concurrent.Executor;

public interface ImageReaderProxy {
    ReaderImage acquireLatestImage();

    ReaderImage acquireNextImage();

    void clearOnImageAvailableListener();

    void close();

    int getHeight();

    int getImageFormat();

    int getMaxImages();

    Surface getSurface();

    int getWidth();

    void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor);
}
