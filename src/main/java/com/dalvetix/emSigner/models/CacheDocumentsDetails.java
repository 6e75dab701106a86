/*
 * Declares storage for cached documents: a list of ids, a list of detail responses, a file name
 * per integer id, and a static instance slot.
 */
package com.dalvetix.emSigner.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheDocumentsDetails {

    private List<Integer> documentIds = new ArrayList<>();
    private List<DocumentsDetailsResponse> documentsDetailsList;
    private Map<Integer, String> documentFileName = new HashMap<>();

    private static CacheDocumentsDetails instance;

}
