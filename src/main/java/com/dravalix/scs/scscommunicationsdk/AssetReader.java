package com.dravalix.scs.scscommunicationsdk;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the SDK's asset files (settings and controller definitions) as UTF-8 text.
 */
final class AssetReader {

    /**
     * @throws IOException if the asset is missing or cannot be read
     */
    @NonNull
    static String readAsset(@NonNull Context context, @NonNull String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        }
    }

    /**
     * Like {@link #readAsset}, but an asset that cannot be read gives "".
     */
    @NonNull
    static String readText(@NonNull Context context, @NonNull String fileName) {
        try {
            return readAsset(context, fileName);
        } catch (IOException e) {
            return "";
        }
    }
}
