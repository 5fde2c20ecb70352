/*
 * Holds a cooler's capability description: its name, bottler asset name, product and protocol
 * numbers, peripherals and parameters keyed by string, and a list of commands. The constructor
 * keeps every reference as passed, and the getters return them in different ways. Peripherals and
 * parameters come out as fresh lists built from the map values, with parameters optionally
 * filtered by writeability. Commands and the two names are returned as stored.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SCSCoolerCapabilitiesImpl implements SCSCoolerCapabilities {
    @NonNull
    private final String scsCoolerName;
    private final int productId;
    private final int productRev;
    private final int protocolVersion;
    @NonNull
    private final String bottlerAssetName;

    @NonNull
    private final Map<String, SCSCoolerPeripheral> peripherals;
    @NonNull
    private final Map<String, SCSCoolerParameter> parameters;
    @NonNull
    private final List<SCSCoolerCommand> commands;

    SCSCoolerCapabilitiesImpl(@NonNull String scsCoolerName,
                              int productId,
                              int productRev,
                              int protocolVersion,
                              @NonNull String bottlerAssetName,
                              @NonNull Map<String, SCSCoolerPeripheral> peripherals,
                              @NonNull Map<String, SCSCoolerParameter> parameters,
                              @NonNull List<SCSCoolerCommand> commands) {
        this.productId = productId;
        this.productRev = productRev;
        this.protocolVersion = protocolVersion;
        this.scsCoolerName = scsCoolerName;
        this.bottlerAssetName = bottlerAssetName;
        // No defensive copies are made, so later changes the caller makes to these collections
        // show through the getters.
        this.peripherals = peripherals;
        this.parameters = parameters;
        this.commands = commands;
    }

    @Override
    @NonNull
    public final List<SCSCoolerPeripheral> getPeripherals() {
        // Builds a new list on each call, in the map's iteration order.
        return new ArrayList<>(peripherals.values());
    }

    @Override
    @NonNull
    public final List<SCSCoolerParameter> getParameters(boolean includeReadOnly) {
        // With includeReadOnly true, every parameter is returned. An empty map gives an empty
        // list, never null.
        List<SCSCoolerParameter> requestedParameters = new ArrayList<>();
        for (SCSCoolerParameter scsCoolerParameter : parameters.values()) {
            // Only non-writeable parameters are dropped; for example, three parameters with one
            // read-only give two entries.
            if (!includeReadOnly && !scsCoolerParameter.isWriteable()) {
                continue;
            }
            requestedParameters.add(scsCoolerParameter);
        }
        return requestedParameters;
    }

    @Override
    @NonNull
    public final List<SCSCoolerCommand> getCommands() {
        // Returns the stored list itself, so a caller that edits it changes this object.
        return this.commands;
    }

    @Override
    @NonNull
    public final String getBottlerAssetName() {
        return this.bottlerAssetName;
    }

    @Override
    @NonNull
    public final String getScsCoolerName() {
        return this.scsCoolerName;
    }
}
