// Stand-in for ScanLibrary's ScanConstants (com.scanlibrary), a library not served here.
// The extra names and choices ScanActivity takes and returns.
package com.scanlibrary;

public class ScanConstants {

    public static final String OPEN_INTENT_PREFERENCE = "selectContent";
    public static final int OPEN_CAMERA = 4;
    public static final int OPEN_MEDIA = 5;
    public static final String SCANNED_RESULT = "scannedResult";
}
