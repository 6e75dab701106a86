/*
 * An empty class with no fields or methods.
 */
package com.dalvetix.emSigner.utils;

public class CheckRootedDevice {
}
