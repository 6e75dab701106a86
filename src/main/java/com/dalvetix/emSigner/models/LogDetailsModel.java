/*
 * Groups one document's log data: its number, names, category, upload and modification fields, id,
 * size and a list of descriptions.
 */
package com.dalvetix.emSigner.models;

import com.dalvetix.emSigner.documentlogdetails.models.Desecription;

import java.util.List;

public class LogDetailsModel {
    String DocumentNumber;
    String Name;
    String UploadedDatetime;
    String DocumentName;
    String CategoryName;
    String MName;
    String MDate;
    int DocumentId;
    int Filesize;
    List<Desecription> DesecriptionList;
}
