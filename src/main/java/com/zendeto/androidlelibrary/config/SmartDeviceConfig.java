/*
 * Holds fixed identifiers for matching devices: MAC address prefixes with the begin and end
 * addresses of their ranges, some long values tied to those prefixes, one full MAC address, and
 * 16-bit service UUID values written in hex. The class has no methods and only exposes public
 * static final constants.
 */
package com.zendeto.androidlelibrary.config;

public class SmartDeviceConfig {
	public static final String MAC_1C_CA_E3_PREFIX = "1C:CA:E3";
	public static final String MAC_1C_CA_E3_BEGIN = "1C:CA:E3:20:00:00";
	public static final String MAC_1C_CA_E3_20_00_01 = "1C:CA:E3:20:00:01";
	public static final String MAC_1C_CA_E3_END = "1C:CA:E3:2F:FF:FF";
	public static final long MAC_1C_CA_E3_DECIMAL = 31657719406704l;

	public static final String MAC_48_E6_95_PREFIX = "48:E6:95";
    public static final String MAC_48_E6_95_PREFIX_WITHOUT_COLON = "48E695";
	public static final String MAC_48_E6_95_BEGIN = "48:E6:95:00:00:01";
	public static final String MAC_48_E6_95_END = "48:E6:95:FF:FF:FF";
    public static final long MAC_48_E6_95_SERIAL = 1138575L;

    public static final long MAC_48_E6_95_SERIAL_INTO_DECIMAL = 80155179483136L;

    public static final String MAC_6C_19_8F_0D_59_2A = "6C:19:8F:0D:59:2A";

	public static final int SERVICE_UUID_FF3F = 0xFF3F;
	public static final int SERVICE_UUID_9E83 = 0x9E83;

	public static final int IMBERA_SERVICE_UUID_5678 = 0x5678;
	public static final int IMBERA_SERVICE_UUID_437 = 0x437;

}
