/*
 * Stores a placeholder box on a page, with every coordinate held as a String.
 */
package com.dalvetix.emSigner.models;

public class PageLevelPlaceHolder {
    int DocumentId;
    String PageNo;
    String Top;
    String Height;
    String Width;
    String Left;
}
