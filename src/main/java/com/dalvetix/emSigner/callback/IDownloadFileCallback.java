package com.dalvetix.emSigner.callback;

/**
 * Each callback carries the file name, so one listener can tell several downloads apart. Progress
 * arrives as text.
 */
public interface IDownloadFileCallback {

    //This method will be called when the download is complete. File path and name will be given as the method parameters.
    void onDownloadComplete(String filePath, String fileName);

    // When download has any error
    void onDownloadError(String errorMessage, String fileName);

    //  To know the download status
    void onDownloadStatus(String progress, String fileName, String fileId);
}
