package com.dalvetix.emSigner.models;

/**
 * Both Strings lack accessors and stay null until assigned.
 */
public class  SignerDetails  {

   String  signtype;
    //for storing the Signatories name
    String signatoriesname;
}
