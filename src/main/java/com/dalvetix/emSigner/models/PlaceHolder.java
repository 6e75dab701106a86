/*
 * Stores a placeholder box on a document page, with integer coordinates.
 */
package com.dalvetix.emSigner.models;

public class PlaceHolder {
    int DocumentId;
    String PageNo;
    int Top;
    int Height;
    int Width;
    int Left;
}
