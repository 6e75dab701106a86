/*
 * Declares an empty class with no fields, methods or explicit constructor.
 */
package com.dalvetix.emSigner.dashboard.viewmodel;

public class DashboardViewModelProvider {
}
