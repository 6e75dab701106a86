/*
 * String keys for Bundle extras, static but not final, so an assignment elsewhere changes every
 * later lookup.
 */
package com.dalvetix.emSigner.utils;

public class BundleKeyValue {
    public static   String WORKFLOW_ID = "workflowid";
    public static String DOCUMENT_NAME = "documentName";
    public static String MESSAGE = "message";
    public static String PFORDER = "PForder";
    public static String   MENUID = "MenuID";
}
