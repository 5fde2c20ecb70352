/*
 * Maps a numeric server selector to a base portal URL, and supplies display names and short string
 * prefixes for the same servers. PrefixIndex values are positions in the array from getServerName,
 * so an index chosen from those names can be passed straight to getServerURL.
 */
package com.zendeto.androidlelibrary.config;

public final class UrlPrefixUtils {
    private static final String TAG = UrlPrefixUtils.class.getName();

    /**
     * Indices 0 to 6, in the same order as the names returned by getServerName.
     */
    public static final class PrefixIndex {
        public static final int PRODUCTION = 0;
        public static final int STAGING = 1;
        public static final int QA = 2;
        public static final int DEVELOPMENT = 3;
        public static final int TEST = 4;
        public static final int SWIRE = 5;
        public static final int QASWIRE = 6;
    }

    /**
     * Has no entry for production, unlike PrefixIndex.
     */
    public static final class PrefixName {
        public static final String STAGING = "stg:";
        public static final String QA = "qa:";
        public static final String DEVELOPMENT = "dev:";
        public static final String TEST = "test:";
        public static final String SWIRE = "sw:";
        public static final String QASWIRE = "swqa:";
    }

    /**
     * Builds a new array on each call, so a caller may change the one it gets without affecting
     * others.
     */
    public static final String[] getServerName() {
        return new String[] {
                        "PRODUCTION",
                        "STAGING",
                        "QA",
                        "DEVELOPMENT",
                        "TEST",
                        "SWIRE",
                        "QASWIRE" };
    }

    public static final String getServerURL(int server) {
        String serverName = "";
        switch(server) {
            case PrefixIndex.PRODUCTION:
                serverName = "https://portal.alpha-cloud.example/";
                break;
            case PrefixIndex.STAGING:
                serverName = "https://portal-stg.alpha-cloud.example/";
                break;
            case PrefixIndex.QA:
                serverName = "https://portal-qa.alpha-cloud.example/";
                break;
            case PrefixIndex.DEVELOPMENT:
                serverName = "https://portal-dev.alpha-cloud.example/";
                break;
            case PrefixIndex.TEST:
                serverName = "https://test.beta-cloud.example/";
                break;
            case PrefixIndex.SWIRE:
                serverName = "https://portal.gamma-cloud.example/";
                break;
            case PrefixIndex.QASWIRE:
                serverName = "https://portal-qa.gamma-cloud.example/";
                break;
            // Any index outside 0 to 6, such as -1 or 7, gets the same URL as production.
            default:
                serverName = "https://portal.alpha-cloud.example/";
                break;
        }
        return serverName;
    }
}
