package com.zendeto.androidlelibrary.config;

import android.content.Context;
import android.os.Environment;

import com.zendeto.androidlelibrary.model.ServerInfoModel;

import java.io.File;

/**
 * Library-wide settings: the server base URL and the default log folder.
 */
public final class Config {

    private static final String DEFAULT_LOG_FOLDER = "SmartDeviceLog";

    /**
     * The URL of the server list entry whose id equals prefixIndex (the stored server list, else the
     * bundled asset), otherwise the fixed URL for that index. Always ends with "/".
     */
    public static String getBaseURL(Context context, int prefixIndex) {
        String url = null;
        for (ServerInfoModel server : ServerConfig.getOfflineList(context)) {
            if (server.getId() != null && server.getId() == prefixIndex) {
                url = server.getUrl();
                break;
            }
        }
        if (url == null || url.isEmpty()) {
            url = UrlPrefixUtils.getServerURL(prefixIndex);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Creates the folder on external storage if needed and returns its path.
     */
    public static String createDefaultLogFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), DEFAULT_LOG_FOLDER);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }
}
