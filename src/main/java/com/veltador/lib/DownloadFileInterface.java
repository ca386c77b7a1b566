/*
 * Callback through which a download reports whether it succeeded and the saved image's path.
 */
package com.veltador.lib;

public interface DownloadFileInterface {
    /**
     * Call when finish download
     *
     * @param success    is true if download success
     * @param path_image is Path of file image
     */

    void onDownloadComplete(Boolean success, String path_image);
}
