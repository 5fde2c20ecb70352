package com.dravalix.scs.scscommunicationsdk;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

/**
 * Suppresses the lint hint to use SparseArray for the Integer-keyed maps.
 */
@SuppressLint("UseSparseArrays")
final class BottlerCache {

    String locale;
    BottlerSlot settings;
    String sourceName;
    String sourceVersion;
    String deviceAddress;
    String deviceName;
    final Map<String, BottlerGroupConfig> bottlerGroups = new HashMap<>();
    final Map<String, BottlerInfo> bottlers = new HashMap<>();
    final Map<Integer, ValueRecord> parameterById = new HashMap<>();
    /**
     * Unlike the final maps, these may be replaced wholesale by code that fills the cache.
     */
    Map<String, String> names = new HashMap<>();
    Map<String, String> descriptions = new HashMap<>();
    final Map<String, AttributeRecord> attributesByKey = new HashMap<>();
    Map<Integer, ValueHolder> valuesById = new HashMap<>();
}
