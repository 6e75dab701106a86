/*
 * Holds a data control id, its value and an isSign flag.
 */
package com.dalvetix.emSigner.models;

public class FlexiFormControl {

    String dataControlId, controlValue;
    boolean isSign;

}
