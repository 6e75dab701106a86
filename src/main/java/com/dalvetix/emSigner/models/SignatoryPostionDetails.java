/*
 * Holds a signatory's box on a page, with every coordinate stored as a String.
 */
package com.dalvetix.emSigner.models;

import android.annotation.SuppressLint;

/**
 * This suppression affects only Android Lint and has no effect at runtime.
 */
@SuppressLint("ParcelCreator")
public class SignatoryPostionDetails {
    String EmailID;
    String Name;
    String Height;
    String Left;
    String Top;
    String Width;
    String PageNo;
    String SinaturePage;
    String StatusID;
    int DocumentId;
}
