/*
 * Lazily created, process-wide singleton. It keeps config ids in insertion order, duplicates
 * included, and signer string lists in a TreeMap sorted by config id.
 */
package com.dalvetix.emSigner.utils;

import java.util.ArrayList;
import java.util.TreeMap;

public class DataStorage {

    ArrayList<Integer> configids = new ArrayList<>();
    TreeMap<Integer, ArrayList<String>> signerStrings = new TreeMap<>();
    private static DataStorage dataStorage;


    /**
     * Returns the single shared instance of this class, creating it on first use.
     */
    public static synchronized DataStorage getInstance() {
        if (dataStorage == null) {
            dataStorage = new DataStorage();
        }
        return dataStorage;
    }

    public final void addConfigId(int configId){
        configids.add(configId);
    }

    public final void putSignerStrings(int configId, ArrayList<String> userDetails){
        // A second put for the same configId replaces the earlier list.
        signerStrings.put(configId, userDetails);
    }
}
