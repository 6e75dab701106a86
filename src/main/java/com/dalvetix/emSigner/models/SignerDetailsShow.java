/*
 * Holds a signer's email, name, Top, Left and Right offsets, page, status and reviewer flag.
 */
package com.dalvetix.emSigner.models;

public class SignerDetailsShow
{

    String EmailId;

    String Name;

    int Top,Left,Right;

    String DocumentId,pageNo;

    String SinaturePage;

    String StatusId;

    boolean isReviewer;



}
