/*
 * Groups a placed field's view with its control id, owner flag, upload coordinates and tag name,
 * so they can be handled as one record. Each value is kept as set and returned unchanged; nothing
 * is derived.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import android.view.View;

import java.io.Serializable;

public class FormDetails implements Serializable {
    private View view;
    private String dataControlId;
    private boolean isMe;
    private UploadCoordinate uploadCoordinate;
    private String tagName;

    public String getDataControlId() {
        return dataControlId;
    }

    public void setDataControlId(String dataControlId) {
        this.dataControlId = dataControlId;
    }

    public UploadCoordinate getUploadCoordinate() {
        return uploadCoordinate;
    }

    public void setUploadCoordinate(UploadCoordinate uploadCoordinate) {
        this.uploadCoordinate = uploadCoordinate;
    }

    public boolean isMe() {
        return isMe;
    }

    /**
     * Stores the flag that isMe returns; until this is called it is false.
     */
    public void setMe(boolean isMe) {
        this.isMe = isMe;
    }


    public View getView() {
        return view;
    }

    /**
     * Keeps the live view reference as given, so callers can reach the on-screen field from this
     * record.
     */
    public void setView(View view) {
        this.view = view;
    }

    /**
     * The kind of field, as the field sheet names it (Signature, Initials, Name, Date, Email,
     * Textbox, Checkbox).
     */
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagName() {
        return tagName;
    }
}
