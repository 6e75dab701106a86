/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.dalvetix.emSigner.fingerprint.models;

public class FingerPrintDataResponse {
}
