/*
 * Wraps a list of UploadDocsDetails so it can be passed through an Android Parcel. The write and
 * read sides must keep the same order: first a presence byte, then the list.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvetix.emSigner.models.UploadDocsDetails;

import java.io.Serializable;
import java.util.ArrayList;

public class Vals implements Serializable, Parcelable {

    public ArrayList<UploadDocsDetails> data;

    public Vals(Parcel in) {
        // The leading byte records whether the list existed, so a null list stays null after
        // reading back rather than becoming empty.
        if (in.readByte() == 1) {
            data = new ArrayList<>();
            // The element class loader lets readList rebuild each UploadDocsDetails entry.
            in.readList(data, UploadDocsDetails.class.getClassLoader());
        }
    }

    public static final Parcelable.Creator<Vals> CREATOR =
            new Parcelable.Creator<Vals>() {
                public Vals createFromParcel(Parcel in) {
                    return new Vals(in);
                }

                public Vals[] newArray(int size) {
                    return new Vals[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (data == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(data);
        }
    }

}
