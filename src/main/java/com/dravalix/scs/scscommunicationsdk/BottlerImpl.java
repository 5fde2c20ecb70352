/*
 * Implements SCSBottler as a named, numbered entry holding its parameter list, input and output
 * names, and a mutable enabled flag. Identity rests only on bottlerId: equals and hashCode ignore
 * the name, the lists and the flag, so two instances with the same id match in sets and maps even
 * when one is disabled.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

final class BottlerImpl implements SCSBottler {

    private final int bottlerId;
    @NonNull
    private final String bottlerName;
    private List<SCSBottlerParameter> parameters = new ArrayList<>();
    private boolean bottlerEnabled;
    private List<String> inputNames = new ArrayList<>();
    private List<String> outputNames = new ArrayList<>();

    /**
     * Stores the three lists by reference; the getters below return these same objects, so edits
     * made through either side are shared.
     */
    BottlerImpl(int bottlerId, @NonNull String bottlerName, @NonNull List<String> inputNames, @NonNull List<SCSBottlerParameter> parameters, @NonNull List<String> outputNames) {
        this.bottlerId = bottlerId;
        this.bottlerName = bottlerName;
        this.outputNames = outputNames;
        this.bottlerEnabled = true; // All bottlers are enabled by default
        this.inputNames = inputNames;
        this.parameters = parameters;
    }

    @NonNull
    @Override
    public final String getBottlerName() {
        return bottlerName;
    }

    @Override
    public final int getBottlerId() {
        return bottlerId;
    }

    @Override
    public final boolean isBottlerEnabled() {
        return bottlerEnabled;
    }

    /**
     * The only state that changes after construction; equals and hashCode ignore it, so toggling
     * does not move an instance within a HashSet.
     */
    @Override
    public final void setBottlerEnabled(boolean enabled) {
        this.bottlerEnabled = enabled;
    }

    @NonNull
    final List<SCSBottlerParameter> getParameters() {
        return parameters;
    }

    @NonNull
    final List<String> getInputNames() {
        return inputNames;
    }

    @NonNull
    final List<String> getOutputNames() {
        return outputNames;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison rejects other SCSBottler implementations even when they report
        // the same id.
        if (o == null || getClass() != o.getClass()) return false;
        BottlerImpl BottlerImpl = (BottlerImpl) o;
        return getBottlerId() == BottlerImpl.getBottlerId();
    }

    @Override
    public final int hashCode() {
        // Returns the id itself, which stays consistent with equals: equal ids give equal hashes.
        return getBottlerId();
    }

    @NonNull
    @Override
    public final String toString() {
        // Prints the id, the name and the enabled flag only; the lists are left out.
        return "SCSBottlerImpl{" +
                "bottlerId=" + bottlerId +
                ", bottlerName='" + bottlerName + '\'' +
                ", bottlerEnabled=" + bottlerEnabled +
                '}';
    }
}
