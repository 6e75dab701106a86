package com.dalvetix.emSigner.utils;

/**
 * Fixed texts: the SecretKey header sent before login, field error messages, and the signatory
 * status words the server sends.
 */
public class StringConstants {

    /**
     * Value of the SecretKey header on calls made before login.
     */
    public static final String HEADER_TOKEN = "EmsignerMobileSecret";

    public static final String EMPTY_PWD = "Please enter password";
    public static final String EMPTY_REGION = "Please select region";
    public static final String OLD_PWD = "Please enter old password";
    public static final String NEW_PWD = "Please enter new password";
    public static final String INVALID_TOKEN = "Your session has expired. Please login again.";
    public static final String BULK_NOT_FEATURE = "Bulk signing is not available in the mobile app. Please use the web portal.";
    public static final String NOT_AVAILABLE_FEATURE = "This feature is not available in the mobile app. Please use the web portal.";

    // Signatory status words as sent by the server
    public static final String signed_str = "Signed";
    public static final String pending_str = "Pending";
    public static final String declined_str = "Declined";
    public static final String delegate_pending = "Delegate Pending";
    public static final String not_yet_started = "Not Yet Started";
}
