/*
 * Holds compile-time version constants and a plain-text release history for the SDK.
 */
package com.zendeto.androidlelibrary.ifsa;

public class SDKInfo {


    /**
     * This integer counter matches VERSION_NAME: code 5 pairs with 1.5, the release at the top of
     * the history.
     */
    public static final int VERSION_CODE = 5;
    public static final float VERSION_NAME = 1.5f;

    /**
     * Newest release first. Each entry is a version header line, followed by indented lines that
     * start with '>', then a blank line.
     */
    public static final String IFSA_SDK_RELEASE_HISTORY = "1.5 / 30-01-2019\n" +
            "    > Resolved issue with Remote Command Downloading\n" +
            "    > Added support for SmartTagL4G and SmartTagL24G\n" +
            "    > Removed onImageDownload method from SmartCallback interface.\n" +
            "    > Added onImageDownloadProgress and onImageDownloadCompleted methods in SmartCallback interface.\n\n" +

            "1.4 / 28-12-2018\n" +
            "    > Resolved issue with the STM DFU\n\n" +

            "1.3 / 17-12-2018\n" +
            "    > Added SmartHub to SmartDevice DFU, STM DFU and Nordic DFU\n\n" +

            "1.2 / 08-12-2018\n" +
            "    > Remote Command Execution function added.\n\n" +

            "1.1 / 03-12-2018\n" +
            "    > Latest Captured Image Downloading method added.\n\n" +

            "1.0 / 22-11-2018\n" +
            "    > IFSA SDK Phase 1 Stuff Implemented." +
            "\n\n";

}
