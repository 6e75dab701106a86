/*
 * Pairs a data control id with its value, both as strings.
 */
package com.dalvetix.emSigner.models;

public class ControlInfo {
    String DataControlId, ControlValue;
}
