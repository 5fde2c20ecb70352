package com.dravalix.scs.scscommunicationsdk;

/**
 * Injected into the cooler manager next to the AssetReader; the manager reads its settings
 * itself, so this holds nothing yet.
 */
final class SettingsReader {
}
