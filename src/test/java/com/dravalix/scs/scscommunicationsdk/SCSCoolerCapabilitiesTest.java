/*
 * Builds a capabilities object with one writeable and one read-only parameter, then checks that
 * getParameters(true) returns both and getParameters(false) drops the read-only one.
 */
package com.dravalix.scs.scscommunicationsdk;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** A cooler's parameter list, with and without its read-only parameters (SCSCoolerCapabilities). */
public class SCSCoolerCapabilitiesTest {

    @Test
    public void readOnlyParametersAreListedOnlyWhenAskedFor() {
        Map<String, SCSCoolerParameter> parameters = new LinkedHashMap<>();
        // The boolean after the label is the flag the test relies on: true for setpoint, which
        // stays in the writeable list, and false for firmware, which does not.
        parameters.put("setpoint", new CoolerParameterItem("setpoint", "Set point", true, null));
        parameters.put("firmware", new CoolerParameterItem("firmware", "Firmware", false, null));
        SCSCoolerCapabilities capabilities = new SCSCoolerCapabilitiesImpl("cooler", 0, 0, 0, "asset",
                new HashMap<String, SCSCoolerPeripheral>(), parameters, new ArrayList<SCSCoolerCommand>());

        assertEquals(2, capabilities.getParameters(true).size());
        List<SCSCoolerParameter> writeable = capabilities.getParameters(false);
        assertEquals(1, writeable.size());
        assertEquals("setpoint", writeable.get(0).getId());
    }
}
