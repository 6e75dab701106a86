/*
 * Keeps one picked file: its Uri, Base64 content, file name and description, read and written
 * through final accessors.
 */
package com.dalvetix.emSigner.models;

import android.net.Uri;

public class FileDetails {

    private Uri file;
    private String base64data;
    private String filename;
    private String description;

    public final Uri getFile() {
        return this.file;
    }

    public final String getFilename() {
        return this.filename;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setBase64data(String data) {
        this.base64data = data;
    }

    public final String getBase64data() {
        return base64data;
    }

    /**
     * Sets the description to an empty string rather than null, so getDescription returns ""
     * afterwards.
     */
    public final void clearDescription() {
        this.description = "";
    }

    public final void setFile(Uri file) {
        this.file = file;
    }

    public final void setFilename(String filename) {
        this.filename = filename;
    }
}
