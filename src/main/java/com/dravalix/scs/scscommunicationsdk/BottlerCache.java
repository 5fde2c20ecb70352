/*
 * Mutable, package-private store for parsed settings: plain string fields, a BottlerSlot, and
 * lookup maps keyed by String or Integer, open to reads and writes from any code in the package.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

/**
 * Silences the Lint advice to replace the Integer-keyed HashMaps below with SparseArray.
 */
@SuppressLint("UseSparseArrays")
final class BottlerCache {

    String releaseStatus;
    BottlerSlot displayUnits;
    String controllerName;
    String version;
    String notes;
    String description;
    final Map<String, BottlerGroupConfig> registerTypes = new HashMap<>();
    final Map<String, BottlerInfo> dataItems = new HashMap<>();
    final Map<Integer, ValueRecord> eventCodes = new HashMap<>();
    /**
     * Not final, like subCategories and storeHoursByDay, so the whole map can be replaced rather
     * than only filled.
     */
    Map<String, String> categories = new HashMap<>();
    Map<String, String> subCategories = new HashMap<>();
    final Map<String, AttributeRecord> features = new HashMap<>();
    Map<Integer, ValueHolder> storeHoursByDay = new HashMap<>();
}
