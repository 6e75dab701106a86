/*
 * Holds an upload's file, name, size, document id and URI, and can be passed on as either a
 * Parcelable or a Serializable. Only file, name and document id have getters, and fileSize is only
 * touched by the parcel code.
 */
package com.dalvetix.emSigner.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;

/**
 * Parcels carry fileName, fileSize, uri, documentId and the file (the next screens read the
 * document from it).
 */
public class UploadDocsDetails implements Serializable, Parcelable {
    /**
     * Android looks up this static CREATOR to rebuild instances from a parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<UploadDocsDetails> CREATOR = new Creator<UploadDocsDetails>() {
        @Override
        public final UploadDocsDetails createFromParcel(Parcel parcel) {
            return new UploadDocsDetails(parcel);
        }

        @Override
        public final UploadDocsDetails[] newArray(int size) {
            return new UploadDocsDetails[size];
        }
    };
    private File file;
    private String fileName;
    private double fileSize;
    private int documentId;
    private Uri uri;

    public UploadDocsDetails() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: name, size, URI, id, file. Changing one
     * order without the other mixes the values up.
     */
    public UploadDocsDetails(Parcel parcel) {
        this.fileName = parcel.readString();
        this.fileSize = parcel.readDouble();
        // The Uri class's own loader is needed to unparcel the URI.
        this.uri = parcel.readParcelable(Uri.class.getClassLoader());
        this.documentId = parcel.readInt();
        // The File is rebuilt by Java serialization, so a new File object comes back.
        this.file = (File) parcel.readSerializable();
    }

    public final int getDocumentId() {
        return this.documentId;
    }

    public final void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    public final File getFile() {
        return this.file;
    }

    public final void setFile(File file) {
        this.file = file;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.fileName);
        parcel.writeDouble(this.fileSize);
        // The flags are handed on to the Uri's own parcel writing.
        parcel.writeParcelable(this.uri, flags);
        parcel.writeInt(this.documentId);
        parcel.writeSerializable(this.file);
    }


}
