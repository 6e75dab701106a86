/*
 * Keeps in-memory flexi-form caches in one shared instance that getInstance creates on first use.
 * It holds the template list, PfConfig lists keyed by tab index, the subset of each tab's list
 * marked assigned to me, per-tab control details, and the last control-details response. A caller
 * must store a tab's configs with putPfConfigs before filterAssignedToMe builds the assigned
 * subset from them. clearInstance drops the instance, so the next getInstance call starts with
 * empty caches.
 */
package com.dalvetix.emSigner.flexiform.data;

import com.dalvetix.emSigner.base.fillform.BaseFillForm;
import com.dalvetix.emSigner.common.flexiform.PfConfig;
import com.dalvetix.emSigner.flexiform.model.FlexiFormTemplateResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlexiFormData {
    private List<FlexiFormTemplateResponse> flexiFormList = new ArrayList<>();
    /**
     * Keyed by tab index; holds each tab's full PfConfig list as putPfConfigs stored it.
     */
    private Map<Integer, List<PfConfig>> cachePfConfigMap = new HashMap<>();
    /**
     * Uses the same tab keys, but each value holds only the entries whose assignedTo is 1;
     * filterAssignedToMe rebuilds it.
     */
    private Map<Integer, List<PfConfig>> cachePfConfigMeMap = new HashMap<>();
    private Map<Integer, List<Map<String, BaseFillForm.FillFormDetails>>> controlDetailsMap = new HashMap<>();

    private static FlexiFormData instance;
    private ControlDetailsResponse response;

    public static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public static synchronized FlexiFormData getInstance() {
        if (instance == null) {
            instance = new FlexiFormData();
        }
        return instance;
    }

    /**
     * Copies the tab's configs whose assignedTo is 1 into the me map, keeping their order and
     * replacing any earlier list for that tab. For example, assignedTo values 1, 2, 1 keep the
     * first and third entries. A list must already be cached for tabIndex, because a missing key
     * gives null here.
     */
    public final void filterAssignedToMe(int tabIndex) {
        List<PfConfig> pfConfigs = new ArrayList<>();
        List<PfConfig> getPfConfigs = cachePfConfigMap.get(tabIndex);
        for (int i = 0; i < getPfConfigs.size(); i++) {
            // 1 means assigned to me
            if (getPfConfigs.get(i).assignedTo == 1) {
                pfConfigs.add(getPfConfigs.get(i));
            }
        }
        cachePfConfigMeMap.put(tabIndex, pfConfigs);
    }

    public final void putPfConfigs(int tabIndex, List<PfConfig> pfConfigs) {
        cachePfConfigMap.put(tabIndex, pfConfigs);
    }

    public final List<PfConfig> getPfConfigs(int tabIndex) {
        return cachePfConfigMap.get(tabIndex);
    }

    /**
     * Returns the live map and not a copy, so changes made by callers alter the cache itself.
     */
    public final Map<Integer, List<PfConfig>> getPfConfigMap() {
        return cachePfConfigMap;
    }

    public final Map<Integer, List<PfConfig>> getPfConfigMeMap() {
        return cachePfConfigMeMap;
    }

    /**
     * Returns null instead of an empty map, so callers must check for null before reading.
     */
    public final Map<Integer, List<Map<String, BaseFillForm.FillFormDetails>>> getControlDetailsMap() {
        if (controlDetailsMap.isEmpty()) return null;

        return controlDetailsMap;
    }

    public final List<FlexiFormTemplateResponse> getFlexiFormList() {
        return flexiFormList;
    }

    public final ControlDetailsResponse getResponse() {
        return response;
    }

    public final void setControlDetailsMap(Map<Integer, List<Map<String, BaseFillForm.FillFormDetails>>> controlDetails) {
        controlDetailsMap = controlDetails;
    }

    public final void setFlexiFormList(List<FlexiFormTemplateResponse> data) {
        flexiFormList = data;
    }

    public final void setResponse(ControlDetailsResponse controlDetailsResponse) {
        response = controlDetailsResponse;
    }
}
