/*
 * Wraps one private text value, which has no accessors here.
 */
package com.dalvetix.emSigner.models;

public class ListItem {

    private String text;
}
