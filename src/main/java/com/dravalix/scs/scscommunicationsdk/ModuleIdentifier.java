/*
 * Parses once in the constructor and keeps the raw string for getSource; of the parsed parts, only
 * category and majorVersion are exposed.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

/**
 * Parses an identifier string of six underscore-separated parts
 * ({@code category_major_minor_build_patch_extension}); the last part is cut at its first dot.
 */
@SuppressLint("LogNotTimber")
final class ModuleIdentifier {

    private final String source;
    private String category;
    private int majorVersion;
    private int minorVersion;
    private int buildNumber;
    private int patchLevel;
    private String extension;

    ModuleIdentifier(@NonNull String source) {
        this.source = source;
        // String.split drops trailing empty parts, so "a_1_2_3_4_" gives five parts and nothing is
        // parsed.
        String[] parts = source.split("_");
        try {
            // Any other count leaves every parsed field at its default: null strings and zero
            // ints.
            if (parts.length == 6) {
                this.category = parts[0];
                // Fields fill in order, so "cool_2_x_3_4_e" keeps category "cool" and major 2,
                // then the failed parse leaves the rest unset.
                this.majorVersion = Integer.parseInt(parts[1]);
                this.minorVersion = Integer.parseInt(parts[2]);
                this.buildNumber = Integer.parseInt(parts[3]);
                this.patchLevel = Integer.parseInt(parts[4]);
                // For "cool_2_1_30_4_ext.bin" this gives "ext"; a last part made only of dots
                // splits to an empty array, and the catch leaves extension null.
                this.extension = parts[5].split("\\.")[0];
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            // Malformed identifier; the remaining parts stay unset
        }
    }

    @NonNull
    final String getCategory() {
        return category;
    }

    final int getMajorVersion() {
        return majorVersion;
    }

    @NonNull
    final String getSource() {
        return source;
    }
}
