/*
 * Holds one signatory's box on a document page, with integer coordinates, a reviewer flag, a
 * status and a page number. The fields are private with no accessors.
 */
package com.dalvetix.emSigner.models;

public class SignatoryPositionDetailsForIndividual {
    private int SubscriberId;
    private int DocumentId;
    private String EmailID;
    private String SinaturePage;
    private int Top;
    private int Left;
    private int Height;
    private int Width;
    private boolean IsReviewer;

    private String StatusID;
    private String PageNo;
    private String Name;
}
