/*
 * Holds a count, a drafts count and a status, all as strings.
 */
package com.dalvetix.emSigner.models;

public class DashboardContent {
    private String Count;
    private String DraftsCount;

    private String Status;
}
