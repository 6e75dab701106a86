/*
 * Holds expandable list data: a static display name shared by every instance, two maps from a
 * header string to item lists, and one list.
 */
package com.dalvetix.emSigner.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListDataPump {
    public static String displayName = "Alex";

    HashMap<String,List<String>> listDataChild;
    HashMap<String,List<String>> expandableListDetail = new HashMap<>();

    List<String> workflow_one = new ArrayList<>();
}
